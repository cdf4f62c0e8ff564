/*
 * Turns incoming Firebase Cloud Messaging intents into a system notification. handleIntent is
 * overridden to pass each intent's extras straight to sendNotification. That method reads the
 * title and body from the notification keys, plus the optional "url", "smstext", "smsnum" and
 * "smslabel" extras. Tapping the notification opens MainActivity with the url extra. When both SMS
 * fields are present and non-empty, a second action button opens MainActivity with the SMS number
 * and text instead. onMessageReceived itself only logs what a message holds.
 */
package sk.lanrenor.dnistastia;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            handleNow();
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }

    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param extras FCM message body received.
     */
    private void sendNotification(Bundle extras) {

        // The title and body come from the keys under which the notification payload arrives in
        // the intent extras; if a key is missing, getString yields null and that line of the
        // notification stays empty.
        String title = extras.getString("gcm.notification.title");
        String textmessage = extras.getString("gcm.notification.body");

        // Parameters from gcm message
        String url = extras.getString("url", "");

        String smstext = extras.getString("smstext");
        String smsnum = extras.getString("smsnum");

        // The second argument is used only when "smslabel" is missing or null in the extras.
        String smsbuttontext = extras.getString("smslabel", "Pošli SMS");

        // Pre priamy click na notifikaciu

        Intent intent = new Intent(this, MainActivity.class);
        // An empty string is stored when no url extra came, so MainActivity always receives the
        // "url" key.
        intent.putExtra("url", url);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 keeps this PendingIntent apart from the SMS one, which uses code 1.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // opens the url from the newest notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(textmessage)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // BigTextStyle lets the full body show when the notification is expanded instead of being
        // cut to one line.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(textmessage));

        // Both SMS fields must be non-null and non-empty; with only a number or only a text, the
        // notification gets no action button.
        if ((smsnum != null && smstext != null) && (!smsnum.isEmpty() && !smstext.isEmpty())) {
            Intent smsintent = new Intent(this, MainActivity.class);
            smsintent.putExtra("smsnum", smsnum);
            smsintent.putExtra("smstext", smstext);
            smsintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent smspendingIntent = PendingIntent.getActivity(this, 1 /* Request code */, smsintent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.addAction(R.drawable.ic_menu_send, smsbuttontext, smspendingIntent);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 means each new notification replaces the one already shown instead of
        // stacking beside it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Builds a PendingIntent to MainActivity with no extras; FLAG_ONE_SHOT lets it be sent only
     * once.
     */
    public PendingIntent getPendingAction(Context context) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        return pendingIntent;
    }


    @Override
    public void handleIntent(Intent intent) {
        // Each intent the service receives is rendered as a notification from its extras, whatever
        // kind of message it carries.
        sendNotification(intent.getExtras());
    }


}
