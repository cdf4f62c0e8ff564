/*
 * Covers the config from the portal: processUpdate keeps its raw text and an update time in the
 * "setup" preferences, its values fill the home screen, the game screens and the odds list, and an
 * android_version above the app's own raises a dialog. It also checks the download retry through
 * the log lines under the UPDATER tag. Finally it moves between screens with the top logo, the
 * back key, the menu button and the drawer.
 */
package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The portal config, the home screen that it drives, and moving between screens. */
public class PortalConfigTest extends AppTest {

    @Test
    public void configIsStoredShownAndOffersUpdate() {
        start();
        activity.processUpdate(CONFIG);
        SharedPreferences setup = activity.getSharedPreferences("setup", Context.MODE_PRIVATE);
        // The exact text received is stored, not a reparsed form of it.
        assertEquals(CONFIG, setup.getString("ConfigData", ""));
        assertTrue(setup.getLong("ConfigMetaLastUpdate", 0) > 0);
        assertNull("versionCode 1 is current", ShadowAlertDialog.getLatestAlertDialog());

        assertEquals("Dnes je tvoj deň", text(visible().getView(), R.id.homeTitle));
        assertTrue(text(open(R.id.nav_loto, "stavka"), R.id.txtStavkaInfoVklady).endsWith("Stávka LOTO stojí 1 €."));
        assertEquals(View.VISIBLE, ((ViewGroup) open(R.id.nav_ks, "ks").findViewById(R.id.KurzVyber)).getChildAt(0).getVisibility());

        // Only the version number changes, so the dialog can come only from the version check.
        activity.processUpdate(CONFIG.replace("\"android_version\": 1", "\"android_version\": 2"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void failedDownloadIsTriedAgainInTenSeconds() throws InterruptedException {
        // the token counts as reported, so that the config download is the only request
        RuntimeEnvironment.getApplication().getSharedPreferences("setup", Context.MODE_PRIVATE)
                .edit().putBoolean("sentTokenToServer", true).commit();
        // no idling with time: the failure comes when the client's own retries have slept
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits in real time, at most 200 × 50 ms = 10 s, while the download runs off the main
        // thread; each step idles the looper so results posted back to it are handled, and the
        // loop ends once downloading turns false.
        for (int i = 0; i < 200 && activity.downloading; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Before the clock moves, the failure and the first attempt are each logged once.
        assertEquals(1, logged("failed - rescheduling download in 10 seconds."));
        assertEquals(1, logged("old data - trying to run download!"));
        // Moving the clock on by ten seconds runs the rescheduled attempt, so the attempt message
        // appears a second time.
        idle(10000);
        assertEquals(2, logged("old data - trying to run download!"));
    }

    private static int logged(String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UPDATER")) {
            // Only exact matches count, so a changed log text makes both counts zero.
            if (item.msg.equals(message)) n++;
        }
        return n;
    }

    @Test
    public void homeShowsPanelsAndFollowsItsLinks() {
        start();
        activity.processUpdate(CONFIG);
        View home = visible().getView();
        assertEquals("Hraj EUROJACKPOT", text(home, R.id.homePromoButton));
        ViewGroup panels = home.findViewById(R.id.homePanel);
        // Six game panels; the first shows loto_jackpot and its extra info because
        // loto_jackpot_extra is true, while the third hides that info.
        assertEquals(6, panels.getChildCount());
        assertEquals("1 000 000 €", text(panels.getChildAt(0), R.id.panelJackpot));
        assertEquals(View.VISIBLE, panels.getChildAt(0).findViewById(R.id.panelJackpotInfo).getVisibility());
        assertEquals(View.GONE, panels.getChildAt(2).findViewById(R.id.panelJackpotInfo).getVisibility());

        // Tapping a panel opens that game's screen; the fifth panel leads to the KENO 10 screen.
        panels.getChildAt(4).findViewById(R.id.panelClickArea).performClick();
        idle(100);
        assertEquals("KENO 10", text(visible().getView(), R.id.homeHraNazovTxt));

        // onMenuClicked returns to home, so the home view kept above can be clicked again.
        activity.onMenuClicked(R.id.nav_home);
        click(home, R.id.homePromoButton);
        assertEquals("EUROJACKPOT", text(visible().getView(), R.id.homeHraNazovTxt));

        activity.onMenuClicked(R.id.nav_home);
        // The loaded config object is changed in place, so the next click reads the new link with
        // no processUpdate call.
        activity.mConfigData.home.home_button_link = "https://www.example.com/akcia";
        click(home, R.id.homePromoButton);
        // A link outside the portal goes to an outside activity, with the link as its data.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.example.com/akcia", browser.getDataString());

        activity.mConfigData.home.home_button_link = "akcia";
        click(home, R.id.homePromoButton);
        // A link that is not a full URL still opens a game screen, here the LOTO a JOKER one.
        assertEquals("LOTO a JOKER", text(visible().getView(), R.id.homeHraNazovTxt));

        activity.onMenuClicked(R.id.nav_home);
        click(home, R.id.homeButton);
        assertEquals("sms_zreb", visible().getTag());
    }

    @Test
    public void backTopLogoDrawerButtonAndGamePlans() {
        start();
        View ks = open(R.id.nav_ks, "ks");
        // The top logo on a game screen leads back to home.
        click(ks, R.id.imgTopLogo);
        assertEquals("home", visible().getTag());

        open(R.id.nav_vyhra, "info");
        // Back on an info screen returns to home instead of leaving the app.
        activity.onBackPressed();
        idle(100);
        assertEquals("home", visible().getTag());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Back while home is shown opens the drawer instead of closing the activity.
        activity.onBackPressed();
        idle(100);
        // computeScroll advances the drawer's slide, so its visibility can be read at once.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        // Closes the drawer with no animation, so the menu button is left to open it again.
        drawer.closeDrawer(GravityCompat.START, false);
        click(visible().getView(), R.id.btnMenu);
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        // The game plans entry opens an outside page and leaves the home fragment in place.
        open(R.id.nav_herneplany, "home");
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, plans.getAction());
        assertEquals("https://www.app-portal.example/herne-plany", plans.getDataString());
    }
}
