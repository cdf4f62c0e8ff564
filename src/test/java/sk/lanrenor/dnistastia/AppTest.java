package sk.lanrenor.dnistastia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.telephony.SmsManager;
import android.view.View;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** Starts the app as its launcher does and reaches its screens through the drawer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void grantSms() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    MainActivity start(Intent intent) {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(500);
        return activity;
    }

    MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Picks a drawer entry and returns the screen's view that it shows. */
    View open(int menuId, String tag) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(menuId));
        idle(100);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(10);
    }

    /** The last SMS handed to SmsManager as "number text", or null. */
    static String sms() {
        ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return p == null ? null : p.getDestinationAddress() + " " + p.getText();
    }
}
