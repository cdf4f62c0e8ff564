/*
 * Covers the number lottery screen, one fragment under the "stavka" tag that changes with the
 * drawer entry. It checks picking numbers and power numbers, the joker, bonus, repeat and Keno
 * options, the random pick, the checks made before sending, and the grid's measuring. Each bet
 * ends as one SMS, and the assertions fix the order of its parts, so a change to how the message
 * is built shows up here.
 */
package sk.lanrenor.dnistastia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The number lotteries, opened from the drawer, send their bets by SMS to 3333. */
public class StavkaTest extends AppTest {
    private View screen;

    private void openGame(int menuId) {
        grantSms();
        start();
        // Keeps the game screen's view for pick and click.
        screen = open(menuId, "stavka");
    }

    private void pick(int gridId, int... numbers) {
        ViewGroup grid = screen.findViewById(gridId);
        for (int n : numbers) {
            // Cells are in number order from 1, so number n is child n − 1; numbers are clicked in
            // the order given.
            grid.getChildAt(n - 1).performClick();
        }
    }

    @Test
    public void lotoSendsNumbersWithJokerAndRepeatedTip() {
        openGame(R.id.nav_loto);
        pick(R.id.StavkaVyber, 49, 1, 2, 3, 4, 5);
        click(screen, R.id.StavkaJoker);
        click(screen, R.id.StavkaOpakovane);
        click(screen, R.id.StavkaPodaj);
        // Numbers go out in pick order, not sorted, so 49 comes first because it was picked first;
        // joker and repeat then add J and O.
        assertEquals("3333 LOTO 49 1 2 3 4 5 J O.", sms());
    }

    @Test
    public void lotoBonusSendsNoNumbers() {
        openGame(R.id.nav_loto);
        click(screen, R.id.StavkaBonus);
        // Bonus hides the joker and sends only the game and B.
        assertEquals(View.GONE, screen.findViewById(R.id.StavkaJoker).getVisibility());
        click(screen, R.id.StavkaPodaj);
        assertEquals("3333 LOTO B.", sms());
    }

    @Test
    public void euromilionySendsPowerNumberLast() {
        openGame(R.id.nav_em);
        pick(R.id.StavkaVyber, 33, 1, 2, 3, 4, 5, 6);
        pick(R.id.PowerVyber, 6);
        click(screen, R.id.StavkaPodaj);
        // The seven main numbers go first and the one power number last.
        assertEquals("3333 EM 33 1 2 3 4 5 6 6.", sms());
    }

    @Test
    public void eurojackpotSendsTwoPowerNumbersAndJoker() {
        openGame(R.id.nav_em);
        // Moving from EM to EJ reuses the same fragment, so the power hint must follow the new
        // game.
        screen = open(R.id.nav_ej, "stavka");
        assertEquals("Vyber si 2 čísla od 1 do 10.", text(screen, R.id.txtStavkaInfoPower));
        pick(R.id.StavkaVyber, 50, 2, 3, 4, 5);
        pick(R.id.PowerVyber, 10, 1);
        click(screen, R.id.StavkaJoker);
        click(screen, R.id.StavkaPodaj);
        assertEquals("3333 EJ 50 2 3 4 5 10 1 J.", sms());
    }

    @Test
    public void gamePlanLinkOpensTheNumberLotteryPlan() {
        openGame(R.id.nav_loto);
        links(screen, R.id.txtStavkaInfoVklady)[0].onClick(screen);
        // The link in the stakes text opens the number lotteries' game plan outside the app.
        assertEquals("https://portal.example/herny-plan-ciselne-loterie",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void gridMeasuresWhenACellAndItsSpacingOverflowTheRow() {
        FlowLayout grid = new FlowLayout(RuntimeEnvironment.getApplication());
        grid.addView(new View(grid.getContext()), new FlowLayout.LayoutParams(10, 0, false));
        grid.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With an EXACTLY spec of 100 the layout must report 100, whatever its one child of width
        // 10 needs.
        assertEquals(100, grid.getMeasuredWidth());
    }

    @Test
    public void loto535SendsFiveNumbers() {
        openGame(R.id.nav_loto535);
        pick(R.id.StavkaVyber, 35, 7, 1, 2, 3);
        click(screen, R.id.StavkaPodaj);
        assertEquals("3333 LOTO535 35 7 1 2 3.", sms());
    }

    @Test
    public void kenoSendsStakeCountAndKenoPlus() {
        openGame(R.id.nav_keno10);
        assertTrue(text(screen, R.id.txtStavkaInfo).contains("od 1 do 80"));
        // Count position 2 accepts the three numbers picked below, and stake position 2 is sent
        // before them as 0,90.
        select(screen, R.id.StavkaPocetCisel, 2);
        select(screen, R.id.StavkaVklad, 2);
        pick(R.id.StavkaVyber, 80, 1, 40);
        click(screen, R.id.StavkaKenoPlus);
        click(screen, R.id.StavkaPodaj);
        assertEquals("3333 KENO10 0,90 80 1 40 A.", sms());
    }

    @Test
    public void kenoRepeatedRandomTipSendsStakeAndCount() {
        openGame(R.id.nav_keno10);
        click(screen, R.id.StavkaOpakovane);
        click(screen, R.id.StavkaOpakovaneNahoda);
        assertEquals(View.GONE, screen.findViewById(R.id.StavkaVyberLayout).getVisibility());
        click(screen, R.id.StavkaPodaj);
        // With no picks the message carries Q, the stake left at its starting 0,30 and count 2,
        // then N and O.
        assertEquals("3333 KENO10 Q 0,30 2 N O.", sms());
    }

    @Test
    public void incompletePickWarnsAndSendsNothing() {
        openGame(R.id.nav_loto535);
        pick(R.id.StavkaVyber, 1, 2, 3, 4);
        click(screen, R.id.StavkaPodaj);
        assertEquals("Vyber si presne 5 čísel.", ShadowToast.getTextOfLatestToast());

        screen = open(R.id.nav_em, "stavka");
        pick(R.id.StavkaVyber, 1, 2, 3, 4, 5, 6, 7);
        click(screen, R.id.StavkaPodaj);
        // Seven main numbers with no power number are refused because the power number is missing.
        assertEquals("Vyber si 1 číslo od 1 do 6.", ShadowToast.getTextOfLatestToast());
        // Neither refused bet reaches SmsManager.
        assertNull(sms());
    }

    @Test
    public void randomPickFillsTheGameAndKeepsLabels() {
        openGame(R.id.nav_loto);
        FragmentStavka fragment = (FragmentStavka) activity.getSupportFragmentManager().findFragmentByTag("stavka");
        ViewGroup grid = screen.findViewById(R.id.StavkaVyber);
        // Repeats the random fill 30 times: after each fill the pick holds 6 numbers, tapping the
        // first chosen ball removes one, and every grid cell must still show its own number and
        // carry it as its tag.
        for (int round = 0; round < 30; round++) {
            click(screen, R.id.StavkaVyberZaMna);
            assertEquals(6, fragment.mStavkaCisla.size());
            pick(R.id.StavkaVybrane, 1);
            assertEquals(5, fragment.mStavkaCisla.size());
            for (int i = 1; i <= 49; i++) {
                View cell = grid.getChildAt(i - 1);
                assertEquals(String.valueOf(i), text(cell, R.id.ballNumber));
                assertEquals(i, cell.getTag());
            }
        }
        // Clearing empties the pick list.
        click(screen, R.id.StavkaZrusVyber);
        assertTrue(fragment.mStavkaCisla.isEmpty());

        screen = open(R.id.nav_ej, "stavka");
        click(screen, R.id.StavkaVyberZaMna);
        click(screen, R.id.StavkaPodaj);
        // 3333, EJ, five numbers and two power numbers give 1 + 1 + 5 + 2 = 9 tokens; no joker was
        // chosen, so there is no tenth.
        assertEquals("number, EJ, 5 numbers, 2 power numbers", 9, sms().split(" ").length);
    }
}
