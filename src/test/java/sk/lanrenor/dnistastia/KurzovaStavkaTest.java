/*
 * Checks the odds bet screen built from the config's offers: an expired offer is hidden, the
 * chosen outcomes multiply into a total odds and a possible win, and the bet goes out as one SMS,
 * while with nothing chosen the screen only warns.
 */
package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Odds bets from the config's offers, sent by SMS to 3388. */
public class KurzovaStavkaTest extends AppTest {

    private View openWithConfig() {
        grantSms();
        start();
        // The config is applied after start, and the screen opened afterwards reads its offers
        // from it.
        activity.processUpdate(CONFIG);
        return open(R.id.nav_ks, "ks");
    }

    @Test
    public void chosenBetsGiveOddsWinAndSms() {
        View screen = openWithConfig();
        ViewGroup rows = screen.findViewById(R.id.KurzVyber);
        assertEquals(View.VISIBLE, rows.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).getVisibility());
        assertEquals("expired", View.GONE, rows.getChildAt(2).getVisibility());
        assertEquals("Slovan - Trnava", text(rows.getChildAt(0), R.id.kurzNazov));

        click(rows.getChildAt(0), R.id.kurzBet1);
        click(rows.getChildAt(1), R.id.kurzBetX);
        select(screen, R.id.StavkaVklad, 3);
        // Outcome 1 of the first row has odds 2.5 and X of the second row has 1.8, so 2.5 × 1.8 =
        // 4.50; the stake at spinner position 3 is 5, and 4.50 × 5 = 22.50.
        assertEquals("Výsledný kurz: 4,50 ", text(screen, R.id.StavkaInfoKurz));
        assertEquals("Môžeš vyhrať: 22,50€", text(screen, R.id.StavkaInfoVyhra));

        click(screen, R.id.StavkaPodaj);
        // Each chosen outcome is its offer's label with the outcome appended (101 with 1, 102 with
        // X), and the stake comes last.
        assertEquals("3388 1011 102X 5.", sms());
    }

    @Test
    public void nothingChosenWarnsAndSendsNothing() {
        View screen = openWithConfig();
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.KurzVyber)).getChildAt(0);
        click(row, R.id.kurzBet2);
        // A second click on the same outcome clears it, so no bet is left and the total odds fall
        // to zero.
        click(row, R.id.kurzBet2);
        assertEquals("Výsledný kurz: 0,00 ", text(screen, R.id.StavkaInfoKurz));
        click(screen, R.id.StavkaPodaj);
        assertEquals("Vyber si aspoň jednu stávku.", ShadowToast.getTextOfLatestToast());
        assertNull(sms());
    }
}
