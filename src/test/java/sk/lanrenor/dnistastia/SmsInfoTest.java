/*
 * Covers sending an SMS through MainActivity and the screens that send fixed commands. It checks
 * the SMS path with and without permissions, the sent and delivered reports, the info screens with
 * their spinner and IBAN field, the about screen's links, and registration through
 * RegisterActivity. Results from broadcasts and other activities are fed back by hand, so each
 * step the platform would trigger is written out in the test.
 */
package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sk.lanrenor.dnistastia.Helper.MyTouchableSpan;

/** Sending an SMS, the info screens, the SMS žreb and the number registration. */
public class SmsInfoTest extends AppTest {

    /** Types key by key, so that the IBAN formatter sees each one. */
    private static void type(EditText edit, String keys) {
        // Appending one character at a time fires the text watcher once per key, as typing would;
        // appending the whole string at once would be one change.
        for (char c : keys.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    private void sentResult(String action, int code) {
        // The result code goes in as the ordered broadcast's initial code, which the app's
        // receiver reads as the outcome of sending or delivery.
        activity.sendOrderedBroadcast(new Intent(action).putExtra("sms_id", 0L), null, null, null, code, null, null);
        idle(10);
    }

    @Test
    public void smsGoesToSmsManagerAndReportsItsFate() {
        grantSms();
        start();
        activity.sendSMSMessage("3333", "VYHRA.");
        assertEquals("3333 VYHRA.", sms());
        // Sending also shows a toast naming the text and the number.
        assertEquals("Posielam SMS s textom VYHRA. na cislo 3333.", ShadowToast.getTextOfLatestToast());

        sentResult(MainActivity.SENT, Activity.RESULT_OK);
        assertEquals("SMS bola odoslaná.", ShadowToast.getTextOfLatestToast());
        sentResult(MainActivity.DELIVERED, Activity.RESULT_CANCELED);
        assertEquals("SMS sa nepodarilo doručiť. Môžete ju odoslať ešte raz.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionsAsksAndWhenRefusedOpensTheSmsApp() {
        start();
        // No permission was granted, so the app asks for both before sending.
        activity.sendSMSMessage("3388", "1011 5.");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent smsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, smsApp.getAction());
        assertEquals("smsto:3388", smsApp.getDataString());
        assertEquals("1011 5.", smsApp.getStringExtra("sms_body"));
        assertNull(sms());
    }

    @Test
    public void smsZrebSendsStastie() {
        grantSms();
        start();
        click(open(R.id.nav_smszreb, "sms_zreb"), R.id.StavkaPodaj);
        assertEquals("3333 STASTIE.", sms());
    }

    @Test
    public void infoScreensSendTheirCommands() {
        grantSms();
        start();
        click(open(R.id.nav_vyhra, "info"), R.id.infoButton);
        assertEquals("3333 VYHRA.", sms());
        // Every info entry shares the "info" tag, so each open sets the command that the same
        // button sends.
        click(open(R.id.nav_stop, "info"), R.id.infoButton);
        assertEquals("3333 STOP.", sms());

        View stopo = open(R.id.nav_stopo, "info");
        // Spinner position 1 picks the variant that is sent as "EM STOP O.".
        select(stopo, R.id.infoStopSinner, 1);
        click(stopo, R.id.infoButton);
        assertEquals("3333 EM STOP O.", sms());
    }

    @Test
    public void ibanIsFormattedCheckedAndSent() {
        grantSms();
        start();
        View ucet = open(R.id.nav_ucet, "info");
        EditText iban = ucet.findViewById(R.id.InfoUcetEdit);
        type(iban, "12");
        // Two digits are too short, so the button only warns.
        click(ucet, R.id.infoButton);
        assertEquals("Nesprávny tvar IBAN.", ShadowToast.getTextOfLatestToast());
        assertNull(sms());

        type(iban, "34567890123456789012");
        // The field groups the full number in blocks of four as it is typed.
        assertEquals("SK12 3456 7890 1234 5678 9012", iban.getText().toString());
        click(ucet, R.id.infoButton);
        // The SMS carries the number with the spaces removed.
        assertEquals("3333 UCET SK1234567890123456789012.", sms());
    }

    @Test
    public void aboutLinksOpenScreensAndTheTokenTap() {
        start();
        View about = open(R.id.nav_osluzbe, "info");
        // The about screen sends nothing, so its button is hidden.
        assertEquals(View.GONE, about.findViewById(R.id.infoButton).getVisibility());
        MyTouchableSpan[] links = links(about, R.id.infoText);
        // Four link spans: the second opens a game screen and the fourth shows the push token and
        // copies it.
        assertEquals(4, links.length);

        links[1].onClick(about);
        idle(100);
        assertEquals("EUROJACKPOT", text(visible().getView(), R.id.homeHraNazovTxt));

        links[3].onClick(about);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The token shown comes from FirebaseInstanceId and is also put on the clipboard.
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void registrationSendsAnoOnlyWhenConfirmed() {
        grantSms();
        start();
        View zreb = open(R.id.nav_smszreb, "sms_zreb");
        links(zreb, R.id.smsZrebText7)[0].onClick(zreb);
        // The link in the žreb text starts RegisterActivity for a result instead of sending at
        // once.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());

        RegisterActivity closed = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        closed.findViewById(R.id.closeBtn).performClick();
        // The closed screen's result code is passed back to MainActivity by hand, and for it
        // nothing is sent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(closed).getResultCode(), null);
        assertNull(sms());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        View screen = register.findViewById(android.R.id.content);
        links(screen, R.id.registerInfoTxt4)[0].onClick(screen);
        // A link on the registration screen opens an outside page.
        assertEquals("https://www.operator.example/", shadowOf(register).getNextStartedActivity().getDataString());
        register.findViewById(R.id.registerBtn).performClick();
        // The register button's result makes MainActivity send the registration SMS.
        shadowOf(activity).receiveResult(started.intent, shadowOf(register).getResultCode(), null);
        assertEquals("3333 ANO.", sms());
    }
}
