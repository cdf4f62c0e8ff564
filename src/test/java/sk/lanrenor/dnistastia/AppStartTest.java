package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeAndDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof DniStastiaApplication);
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("dnistastia"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        assertEquals(R.id.fragment_container, ((android.view.View) home.getView().getParent()).getId());

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(14, menu.size());
        assertEquals("Domov", menu.findItem(R.id.nav_home).getTitle().toString());
        assertTrue(menu.findItem(R.id.nav_home).isChecked());
    }
}
