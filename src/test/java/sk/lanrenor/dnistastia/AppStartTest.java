/*
 * Launches the app as its launcher entry does and checks the startup state: the application class,
 * the notification channel made on start, the home screen placed in the fragment container, and
 * the drawer menu with its home entry checked.
 */
package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsHomeAndDrawer() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof DniStastiaApplication);
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("dnistastia"));

        assertEquals("home", visible().getTag());
        assertEquals(R.id.fragment_container, ((View) visible().getView().getParent()).getId());

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The drawer must hold exactly 14 entries, so adding or removing one breaks this count.
        assertEquals(14, menu.size());
        assertEquals("Domov", menu.findItem(R.id.nav_home).getTitle().toString());
        assertTrue(menu.findItem(R.id.nav_home).isChecked());
    }
}
