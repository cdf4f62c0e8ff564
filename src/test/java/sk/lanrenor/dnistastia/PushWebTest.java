/*
 * Covers what reaches the app from outside its screens: push messages turned into notifications by
 * the messaging service, intents that start MainActivity with a url or SMS extras, the token
 * refresh service, the WebFragment, and analytics hits. Notifications are read from the shadow
 * NotificationManager, started activities from the shadow activity, and sent messages through the
 * shared sms() helper. So each test asserts on what the app hands to the platform.
 */
package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Push messages, opening from a notification, the token refresh, the web page screen and analytics. */
public class PushWebTest extends AppTest {

    private static Notification push(Intent intent) {
        // Delivers the intent as the push library would start the service, then reads the
        // notification posted under id 0; the second push in a test is read from the same id.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static Intent withExtra(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(key, value);
    }

    @Test
    public void pushShowsNotificationWithSmsActionOnlyForNumberAndText() {
        Intent intent = withExtra("gcm.notification.title", "Jackpot").putExtra("gcm.notification.body", "Hraj ešte dnes")
                .putExtra("url", "https://portal.example/eurojackpot").putExtra("smsnum", "3333");
        Notification notification = push(intent);
        assertEquals("Jackpot", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hraj ešte dnes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://portal.example/eurojackpot", tap.getStringExtra("url"));
        // With a number but no SMS text, the notification carries no action.
        assertNull(notification.actions);

        // putExtra changes the same intent, so the second push carries all the earlier extras plus
        // the text.
        notification = push(intent.putExtra("smstext", "STASTIE."));
        assertEquals("Pošli SMS", notification.actions[0].title.toString());
        // The action's intent carries both number and text, which MainActivity reads as in the
        // confirmation test below.
        Intent sms = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("STASTIE.", sms.getStringExtra("smstext"));
        assertEquals("3333", sms.getStringExtra("smsnum"));
    }

    @Test
    public void notificationUrlOpensItsScreenOrBrowser() {
        // A portal link opens the matching game screen inside the app, while another site goes to
        // an outside viewer.
        start(withExtra("url", "https://portal.example/keno-10"));
        assertEquals("KENO 10", text(visible().getView(), R.id.homeHraNazovTxt));

        start(withExtra("url", "https://www.example.com/clanok"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/clanok", browser.getDataString());
    }

    @Test
    public void notificationSmsAsksForPermissionAndIsSentWhenConfirmed() {
        start(withExtra("smsnum", "3333").putExtra("smstext", "STASTIE."));
        assertNull(sms());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming without permission only asks for it; nothing is sent until the result
        // arrives.
        idle(10);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNull(sms());
        grantSms();
        // Feeding a granted result back sends the SMS held while waiting.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("3333 STASTIE.", sms());
    }

    @Test
    public void tokenRefreshMarksTokenUnsentAndReportsIt() throws InterruptedException {
        SharedPreferences setup = RuntimeEnvironment.getApplication().getSharedPreferences("setup", Context.MODE_PRIVATE);
        setup.edit().putBoolean("sentTokenToServer", true).commit();
        PrintStream err = System.err;
        ByteArrayOutputStream failures = new ByteArrayOutputStream();
        // The failed report is printed to System.err, which is captured to learn when the attempt
        // has ended; the finally block restores the old stream.
        System.setErr(new PrintStream(failures, true));
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
            // The flag is cleared as soon as the service handles the refresh, before any report is
            // tried.
            assertFalse(setup.getBoolean("sentTokenToServer", true));
            // Waits at most 200 × 50 ms = 10 s for the failed host lookup to appear.
            for (int i = 0; i < 200 && !failures.toString().contains("api.example"); i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setErr(err);
        }
        assertTrue("the report was tried", failures.toString().contains("UnknownHostException: api.example"));
        idle(100);
        // A failed report leaves the flag false.
        assertFalse(setup.getBoolean("sentTokenToServer", true));
    }

    @Test
    public void webFragmentLoadsRefreshesAndSendsMailOutside() {
        start();
        WebFragment web = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://portal.example/novinky");
        web.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, web).commitNow();
        idle(100);
        WebView view = web.getView().findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        // The fragment adds a did parameter to the URL from its arguments before loading.
        assertEquals("https://portal.example/novinky?did=", shadow.getLastLoadedUrl());

        view.loadUrl("about:blank");
        // Refresh reloads the fragment's own URL, not the page shown now, and turns on the refresh
        // spinner.
        web.onRefresh();
        assertEquals("https://portal.example/novinky?did=", shadow.getLastLoadedUrl());
        assertTrue(((SwipeRefreshLayout) web.getView().findViewById(R.id.refreshLayout)).isRefreshing());

        // A mailto link goes to an outside activity and the method returns true, so the WebView
        // does not load it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "mailto:info@example.com"));
        assertEquals("mailto:info@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // From here Robolectric throws when no activity can take an intent, so the tel: check
        // shows the app copes with a missing handler and still claims the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:0900123456"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A plain web link loads inside the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/dalsia");
        assertEquals("https://portal.example/dalsia", shadow.getLastLoadedUrl());
    }

    @Test
    public void drawerScreensAndSmsGoToTheTracker() {
        grantSms();
        start();
        // Opening the SMS žreb screen and sending from it should give both a screen view hit and
        // an event hit.
        click(open(R.id.nav_smszreb, "sms_zreb"), R.id.StavkaPodaj);
        String hits = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits += item.msg + "\n";
        }
        // Hits are collected from the log lines under the Tracker tag, where each hit's parameters
        // appear as text; on failure the assertion message shows all of them.
        assertTrue(hits, hits.contains("&cd=SMS Žreb Šťastie, &t=screenview"));
        assertTrue(hits, hits.contains("&ea=SMS žreb, &ec=SMS žreb"));
    }
}
