/*
 * Base for the screen tests. It runs under Robolectric, starts MainActivity, drives it through the
 * drawer, spinners and clicks, and reads back texts, link spans and the last SMS. Each helper that
 * triggers UI work then advances the main looper's clock, so work the app posts with a delay has
 * run before the test asserts. The shared activity field is set by start, so start must run before
 * open, visible or any helper that uses it.
 */
package sk.lanrenor.dnistastia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import sk.lanrenor.dnistastia.Helper.MyTouchableSpan;

/** Starts the app as its launcher does and reaches its screens through the drawer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set anew by each start call, so a test that starts twice works with the second instance.
     */
    protected MainActivity activity;

    /** A portal config as the server sends it: two odds bets valid now and one expired. */
    static final String CONFIG = "{\"android_version\": 1,"
            + "\"home\": {\"home_button_value\": \"Hraj EUROJACKPOT\", \"home_button_link\": \"https://portal.example/eurojackpot\","
            + " \"home_slogan\": \"Dnes je tvoj deň\"},"
            + "\"hry\": {\"loto_vklad\": \"Stávka LOTO stojí 1 €.\", \"loto_jackpot\": \"1 000 000 €\", \"loto_jackpot_extra\": true,"
            + " \"em_vklad\": \"\", \"em_jackpot\": \"\", \"ej_vklad\": \"\", \"ej_jackpot\": \"90 000 000 €\","
            + " \"keno10_vklad\": \"\", \"loto5z35_vklad\": \"\", \"loto5z35_jackpot\": \"50 000 €\"},"
            + "\"kurzovky\": ["
            + "{\"Sport\": \"Futbal\", \"Nazov\": \"Slovan - Trnava\", \"Oznacenie\": \"101\", \"Stavka1\": 2.5, \"StavkaX\": 3.1,"
            + " \"Stavka2\": 2.8, \"PlatiOd\": \"2000-01-01T00:00:00\", \"PlatiDo\": \"2100-01-01T00:00:00\", \"Kategoria\": \"Niké liga\"},"
            + "{\"Sport\": \"Hokej\", \"Nazov\": \"Nitra - Zvolen\", \"Oznacenie\": \"102\", \"Stavka1\": 1.5, \"StavkaX\": 1.8,"
            + " \"Stavka2\": 4.0, \"PlatiOd\": \"2000-01-01T00:00:00\", \"PlatiDo\": \"2100-01-01T00:00:00\", \"Kategoria\": \"Extraliga\"},"
            + "{\"Sport\": \"Tenis\", \"Nazov\": \"Koniec\", \"Oznacenie\": \"103\", \"Stavka1\": 1.1, \"StavkaX\": 9.0,"
            + " \"Stavka2\": 5.0, \"PlatiOd\": \"2000-01-01T00:00:00\", \"PlatiDo\": \"2001-01-01T00:00:00\", \"Kategoria\": \"ATP\"}]}";

    /**
     * Advances the paused main looper's clock by the given time and runs every task due by then,
     * including delayed posts.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void grantSms() {
        // Grants both permissions the app asks for together, so sending goes straight to
        // SmsManager with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    void start(Intent intent) {
        // Clears the last recorded SMS first, so sms() reports only what this start and the later
        // steps sent, even in a test that starts twice.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Gives startup work posted to the main looper half a second to run.
        idle(500);
    }

    void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Picks a drawer entry and returns the screen's view that it shows. */
    View open(int menuId, String tag) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the activity's selection handler directly instead of tapping the drawer, so no
        // drawer animation is involved.
        activity.onNavigationItemSelected(nav.getMenu().findItem(menuId));
        idle(100);
        // Several drawer entries share one tag, so this returns the view of whichever fragment
        // holds the tag now; it fails with a NullPointerException when no fragment has it.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MyTouchableSpan[] links(View root, int id) {
        Spanned text = (Spanned) ((TextView) root.findViewById(id)).getText();
        return text.getSpans(0, text.length(), MyTouchableSpan.class);
    }

    Fragment visible() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment in the manager's order, or null when none is
            // visible.
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** Picks a spinner entry and lets its selection listener run. */
    static void select(View root, int spinnerId, int position) {
        ((Spinner) root.findViewById(spinnerId)).setSelection(position);
        idle(100);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(10);
    }

    /** The last SMS handed to SmsManager as "number text", or null. */
    static String sms() {
        ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Number and text are joined with one space, e.g. 3333 and "VYHRA." give "3333 VYHRA.".
        return p == null ? null : p.getDestinationAddress() + " " + p.getText();
    }
}
