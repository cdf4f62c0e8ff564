/*
 * One betting row showing a Kurzovka item's category, its name and three odds buttons labelled 1,
 * X and 2. The row keeps at most one selected button in mActive, which the shared click handler
 * toggles. After each click the handler repaints the buttons and then calls the static
 * Utils.notifier. getKurz, isActive and getActive report the selection using the data given to
 * setData, which must be called before a selection is read.
 */
package sk.lanrenor.dnistastia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import sk.lanrenor.dnistastia.ConfigData.Kurzovka;

public class ViewKurzItem extends RelativeLayout {
    View rootView;
    TextView Kategoria;
    TextView Nazov;
    private final TextView Hodnota;
    private final ViewKurzBtn Bet1;
    private final ViewKurzBtn BetX;
    private final ViewKurzBtn Bet2;
    /**
     * A space means nothing is selected; otherwise it holds '1', 'X' or '2', matching the tags set
     * on the buttons.
     */
    private char mActive = ' ';
    private Kurzovka data;

    public ViewKurzItem(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.kurz_item, this, true);
        Kategoria = findViewById(R.id.kurzKategoria);
        Nazov = findViewById(R.id.kurzNazov);
        Hodnota = findViewById(R.id.kurzHodnota);
        Bet1 = findViewById(R.id.kurzBet1);
        BetX = findViewById(R.id.kurzBetX);
        Bet2 = findViewById(R.id.kurzBet2);

        Bet1.setOnClickListener(betClick);
        Bet1.setTag('1');
        BetX.setOnClickListener(betClick);
        BetX.setTag('X');
        Bet2.setOnClickListener(betClick);
        Bet2.setTag('2');
    }

    public void setData(Kurzovka data) {
        this.data = data;

        Kategoria.setText(data.Kategoria);
        Nazov.setText(data.Nazov);

        // Locale.US forces a decimal point and two places, e.g. 1.5 shows as "1.50" whatever the
        // device language.
        Bet1.setValue("1", String.format(Locale.US, "%.2f", data.Stavka1));
        BetX.setValue("X", String.format(Locale.US, "%.2f", data.StavkaX));
        Bet2.setValue("2", String.format(Locale.US, "%.2f", data.Stavka2));

        // The current selection is kept across setData calls; this only repaints the buttons to
        // match it.
        updateViews();
    }

    private View.OnClickListener betClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag was boxed as a Character; a view with any other tag throws here, and the
                // catch below clears the selection.
                char pos = (char) v.getTag();
                if (pos != '1' && pos != 'X' && pos != '2') pos = ' ';

                // Clicking the already selected button deselects it; clicking another one moves
                // the selection, and the skew animation plays only when a button becomes selected.
                if (mActive == pos) {
                    mActive = ' ';
                } else {
                    try {
                        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.skew);
                        v.startAnimation(animation1);
                    } catch (Exception exc) {

                    }
                    mActive = pos;
                }
            } catch (Exception exc) {
                mActive = ' ';
            }
            updateViews();

            // Runs on every click, deselection included, and is skipped while no listener is set.
            if (Utils.notifier != null) Utils.notifier.updateKurz();
        }
    };

    private void updateViews() {
        if (mActive == '1') Bet1.setActive(true);
        else Bet1.setActive(false);

        if (mActive == 'X') BetX.setActive(true);
        else BetX.setActive(false);

        if (mActive == '2') Bet2.setActive(true);
        else Bet2.setActive(false);
    }

    public float getKurz() {
        if (mActive == '1') return data.Stavka1;
        if (mActive == 'X') return data.StavkaX;
        if (mActive == '2') return data.Stavka2;
        // With nothing selected, the row reports 1.0.
        return 1.f;
    }

    public boolean isActive() {
        return (mActive == '1' || mActive == '2' || mActive == 'X');
    }

    public String getActive() {
        // Appends the selected symbol to the item's Oznacenie, e.g. "A" with X selected gives
        // "AX"; an empty string means no selection.
        if (mActive == '1') return data.Oznacenie + '1';
        if (mActive == 'X') return data.Oznacenie + 'X';
        if (mActive == '2') return data.Oznacenie + '2';
        return "";
    }

}
