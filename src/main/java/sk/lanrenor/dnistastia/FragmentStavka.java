/*
 * Builds a lottery ticket screen for five number games and turns the picks into a text message
 * that MainActivity sends. onCreateView inflates the layout, creates a fixed pool of number cells
 * and calls updateView, which loads the game's limits, resets the options and both pick lists, and
 * ends with showStavka. Clicks on numbers, on the bonus and repeat checkboxes and on the count
 * spinner change the shared lists mStavkaCisla and mPowerNumbers or the options, then call
 * showStavka to redraw slots, highlights and which areas are visible. podajNahodny fills both
 * lists at random, and podajClicked checks them and builds the message. updateView must get past
 * its view check before any listener fires, because it is what creates both lists.
 */
package sk.lanrenor.dnistastia;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import sk.lanrenor.dnistastia.Helper.CustomText;
import sk.lanrenor.dnistastia.Helper.MyTouchableSpan;

/**
 * Fragment pre tiket sadzok
 */

public class FragmentStavka extends Fragment {
// - komponenty

    private TextView mBetInfo;
    private TextView mBetInfoVklady;
    private TextView mBetInfoReg;
    private TextView mStavkaPodaj;
    private int mInfoTextID;
    /**
     * String resource for the power-number info text; 0 means the game has none, and updateView
     * then leaves mPowerBetInfo as it was.
     */
    private int mInfoPowerTextID;
    /**
     * Game code from StavkyConfig; updateView replaces any value outside the five supported codes
     * with 1.
     */
    private int mType;

    // vklad
    private Spinner mBetDeposit;
    private View mBetDepositLayout; // layout vkladu

    /**
     * Deposit choices for the Keno spinner; aVkladySMS holds the same amounts at the same index in
     * the form written into the message, e.g. index 3 shows "1,2 €" and sends "1,20".
     */
    private String aVklady[] = {
            "0,3 €", "0,6 €", "0,9 €", "1,2 €", "1,5 €", "1,8 €", "2,1 €", "2,4 €", "2,7 €", "3 €",
            "3,3 €", "3,6 €", "3,9 €", "4,2 €", "4,5 €", "4,8 €", "5,1 €", "5,4 €", "5,7 €", "6 €"
    };

    private String aVkladySMS[] = {
            "0,30", "0,60", "0,90", "1,20", "1,50", "1,80", "2,10", "2,40", "2,70", "3,00",
            "3,30", "3,60", "3,90", "4,20", "4,50", "4,80", "5,10", "5,40", "5,70", "6,00"
    };

    // pocet cisel
    private Spinner mBetCountNumbers;
    private View mBetCountLayout;
    /**
     * Spinner position p stands for p + 1 numbers; the item listener stores exactly that in
     * mKeno10BallCount.
     */
    private String aPoctyCisel[] = {
            "1 číslo", "2 čísla", "3 čísla",
            "4 čísla", "5 čísel", "6 čísel",
            "7 čísel", "8 čísel", "9 čísel", "10 čísel"
    };

    // checkbox items
    private CheckBox mBetBonus;
    private CheckBox mBetJoker;
    private CheckBox mBetKenoPlus;
    private CheckBox mBetRepeated;
    private CheckBox mBetRepeatedRandom;

    /* - STAVKA */
    private ArrayList<View> mChoiceNumbersView; // vsetky cisla k vyberu
    /**
     * Main numbers in the order they were picked; podajClicked sends them in this order.
     */
    ArrayList<Integer> mStavkaCisla;  // aktualna stavka - int number
    /**
     * Slot i shows element i of mStavkaCisla, and showStavka rewrites every slot from the list on
     * each redraw.
     */
    ArrayList<View> mSelectedNumbersView; // zobrazovane hodnoty

    /* - POWERBALL? */
    private ArrayList<Integer> mPowerNumbers;  // aktualna stavka - int number
    /**
     * Two slots for picked power numbers; mPowerNumbers above holds those numbers as positive
     * values, in pick order, and they follow the main numbers in the message.
     */
    private ArrayList<View> mSelectedPowerNumbersView; // zobrazovane hodnoty
    private ArrayList<View> mPowerChoiceNumbersView; // vsetky powerball cisla k vyberu
    /**
     * Most main numbers a game allows: 6 for LOTO, 7 for EM, 10 for KENO10, 5 for LOTO535 and EJ;
     * cislo_add caps the list at this value.
     */
    private int mDataCount;
    /**
     * Highest main number; cells above it are hidden, and podajClicked rejects larger values.
     */
    private int mDataMax;
    /**
     * How many power numbers the game needs: 1 for EM, 2 for EJ, 0 for the others.
     */
    private int mPowerBallCount;
    /**
     * Highest power number; starts at 0, so no power cell is touched by the loops before a power
     * game is loaded.
     */
    private int mPowerBallMax = 0;
    /**
     * Required count of main numbers: the spinner value for KENO10, and a copy of mDataCount for
     * every other game, set at the start of showStavka.
     */
    private int mKeno10BallCount;
    private TextView mPowerBetInfo;

    /**
     * Each pick area has a LinearLayout wrapper, an arrow image and a FlowLayout holding cells;
     * betChoice* is the strip of picked main numbers, betChoices* the grid to pick from, and
     * powerChoice* and powerChoices* are the same two areas for power numbers.
     */
    private LinearLayout betChoiceLayout;
    private ImageView betChoiceLayoutSipka;
    private FlowLayout betChoice;

    private LinearLayout betChoicesLayout;
    private ImageView betChoicesLayoutSipka;
    private FlowLayout betChoices;

    private LinearLayout powerChoicesLayout;
    private ImageView powerChoicesLayoutSipka;
    private FlowLayout powerChoices;

    private LinearLayout powerChoiceLayout;
    private ImageView powerChoiceLayoutSipka;
    private FlowLayout powerChoice;
    private ImageView imgHraLogo;
    private TextView txtHraNazov;

    /**
     * Prazdny konstruktor
     */
    public FragmentStavka() {
        // Required empty public constructor
    }

    // animacia zhora
    private Animation inFromTopAnimation() {

        // Offsets are relative to the parent: the start Y of -1.0 is one full parent height above
        // the view's place, and it ends in place after 300 ms, speeding up as it goes.
        Animation inFromTop = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromTop.setDuration(300);
        inFromTop.setInterpolator(new AccelerateInterpolator());
        return inFromTop;
    }

    /**
     * VIEW LISTENER
     */
    // Vola sa vzdy pri selekcii cisla
    private View.OnClickListener cislo_add = new View.OnClickListener() {

        // The tag is the number of the grid cell. An unpicked number is added only while fewer
        // than mDataCount are picked; a picked one is removed, so a click toggles it. For KENO10
        // the cap is mDataCount, which is 10, and not the spinner count.
        public void onClick(View v) {

            Integer iTag = (Integer) v.getTag(); // ck.cislo

            // nie je aktualne zvolene
            if (!mStavkaCisla.contains(iTag)) {

                // moze byt zvolene?
                if (mStavkaCisla.size() < mDataCount) {
                    // moze
                    mStavkaCisla.add(iTag);

                    // animate
                    Animation skew = AnimationUtils.loadAnimation(getActivity(), R.anim.skew);
                    // The cell for number n sits at index n - 1, as filled in onCreateView.
                    mChoiceNumbersView.get(iTag - 1).startAnimation(skew);

                    // The new number is last in the list, so its slot is the one at the list's
                    // last index.
                    int index = mStavkaCisla.size() - 1;

                    ViewGula aView = (ViewGula) mSelectedNumbersView.get(index);
                    aView.setNumber(iTag, iTag, false);
                    aView.setVisibility(View.VISIBLE);

                    //animate
                    aView.startAnimation(inFromTopAnimation());
                }
            }
            // uz je pridane - chceme odstranit z vybranych cisel
            else if (iTag >= 0) {
                // The element is removed by the position indexOf found, and a -1 (not in the list)
                // is skipped.
                int position = mStavkaCisla.indexOf(iTag);
                if (position >= 0) {
                    mStavkaCisla.remove(position);
                }
            }

            // The redraw runs after an add, after a removal, and also when the cap blocked the
            // add.
            showStavka();
        }
    };

    /**
     * VIEW LISTENER
     */
    // Vola sa vzdy pri selekcii cisa pre Power
    private View.OnClickListener power_add = new View.OnClickListener() {

        // Power cells carry negative tags, because showStavka labels them with -i, so negating the
        // tag gives the number, e.g. tag -2 becomes 2.
        public void onClick(View v) {

            Integer iTag = (Integer) v.getTag();
            iTag = -iTag;

            // nie je aktualne zvolene
            if (!mPowerNumbers.contains(iTag)) {

                // moze byt zvolene?
                if (mPowerNumbers.size() < mPowerBallCount) {
                    // The limit checked just above is mPowerBallCount, so EM takes one power
                    // number and EJ two.
                    mPowerNumbers.add(iTag);

                    // animate
                    Animation skew = AnimationUtils.loadAnimation(getActivity(), R.anim.skew);
                    mPowerChoiceNumbersView.get(iTag - 1).startAnimation(skew);

                    int index = mPowerNumbers.size() - 1;

                    ViewGula aView = (ViewGula) mSelectedPowerNumbersView.get(index);
                    // The slot gets the negative value as its second argument, so cislo_remove can
                    // tell that it holds a power number.
                    aView.setNumber(iTag, -iTag, true);
                    aView.setVisibility(View.VISIBLE);

                    //animate
                    aView.startAnimation(inFromTopAnimation());
                }
            }
            // uz je pridane - chceme odstranit z vybranych cisel
            else if (iTag > 0) {
                int position = mPowerNumbers.indexOf(iTag);
                if (position >= 0) {
                    mPowerNumbers.remove(position);
                }
            }

            showStavka();
        }
    };

    /**
     * LISTENER
     */
    // Vola sa vzdy pri deselekcii cisla
    private View.OnClickListener cislo_remove = new View.OnClickListener() {

        // Handles clicks on picked slots in both strips. A negative tag marks a power slot whose
        // number is its negation, e.g. -9 removes 9 from mPowerNumbers; otherwise the tag is a
        // main number. A "?" placeholder is labelled with 0, which matches no entry, so clicking
        // it only redraws. Later picks then move one slot left, e.g. removing 12 from 5, 12, 40
        // shows 40 in the second slot and "?" in the third.
        public void onClick(View v) {

            Integer iTag = (Integer) v.getTag();

            if (iTag < 0) {

                // zaporny tag = power cislo
                int position = mPowerNumbers.indexOf(-iTag);
                if (position >= 0) {
                    mPowerNumbers.remove(position);
                }

            } else {

                int position = mStavkaCisla.indexOf(iTag);
                if (position >= 0) {
                    mStavkaCisla.remove(position);
                }
            }

            showStavka();
        }
    };

    /**
     * FRAGMENT LISTENER
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached here; the fragment manager adds the returned view to container.
        View root = inflater.inflate(R.layout.fragment_stavka, container, false);

        final TextView btnMenu = (TextView) root.findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer belongs to the activity's layout, so it is looked up there; this
                // click only opens it and never closes it.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // zatvoreny, otvorime
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        final ImageView imgTopLogo = (ImageView) root.findViewById(R.id.imgTopLogo);
        imgTopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity activity = (MainActivity) getActivity();
                // getActivity returns null once the fragment is detached, and the click then does
                // nothing.
                if (activity == null) {
                    return;
                }

                activity.onMenuClicked(R.id.nav_home);
            }
        });

        // info texty
        mBetInfo = (TextView) root.findViewById(R.id.txtStavkaInfo);
        mBetInfoVklady = (TextView) root.findViewById(R.id.txtStavkaInfoVklady);
        mBetInfoReg = (TextView) root.findViewById(R.id.txtStavkaInfoReg);

        mPowerBetInfo = (TextView) root.findViewById(R.id.txtStavkaInfoPower);

        mBetDeposit = (Spinner) root.findViewById(R.id.StavkaVklad);
        // Both spinners use the same item layout for the closed view and for the drop-down.
        ArrayAdapter<String> adapterDeposit = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_item, aVklady);

        // spinner
        adapterDeposit.setDropDownViewResource(R.layout.spinner_item);
        mBetDeposit.setAdapter(adapterDeposit);

        mBetDepositLayout = root.findViewById(R.id.StavkaVkladLayout);

        // kolko cisel
        mBetCountNumbers = (Spinner) root.findViewById(R.id.StavkaPocetCisel);
        ArrayAdapter<String> adapterPocty = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_item, aPoctyCisel);
        // spinner
        adapterPocty.setDropDownViewResource(R.layout.spinner_item);
        mBetCountNumbers.setAdapter(adapterPocty);

        mBetCountLayout = root.findViewById(R.id.StavkaPocetLayout);
        // A new count empties the main picks, because podajClicked rejects a list whose length
        // differs from the count; e.g. position 4 asks for 5 numbers.
        mBetCountNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // upravi pocet aktivnych sadzobnych cisel
                mKeno10BallCount = position + 1;

                // zrusime aktualnu stavku
                mStavkaCisla.clear();

                showStavka();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mBetBonus = (CheckBox) root.findViewById(R.id.StavkaBonus);
        // Bonus changes which LOTO options showStavka shows, so it redraws; joker and Keno plus
        // get no listener and are only read by podajClicked.
        mBetBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStavka();
            }
        });

        mBetJoker = (CheckBox) root.findViewById(R.id.StavkaJoker);
        mBetKenoPlus = (CheckBox) root.findViewById(R.id.StavkaKenoPlus);
        // Listeners for both repeat boxes are set in updateView, not here.
        mBetRepeated = (CheckBox) root.findViewById(R.id.StavkaOpakovane);

        mBetRepeatedRandom = (CheckBox) root.findViewById(R.id.StavkaOpakovaneNahoda);

        // podavaci button
        mStavkaPodaj = (TextView) root.findViewById(R.id.StavkaPodaj);
        mStavkaPodaj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                podajClicked();
            }
        });

        // mozne vysledky
        betChoices = (FlowLayout) root.findViewById(R.id.StavkaVyber);
        betChoicesLayout = (LinearLayout) root.findViewById(R.id.StavkaVyberLayout);
        betChoicesLayoutSipka = (ImageView) root.findViewById(R.id.StavkaVyberLayoutSipka);

        // vybrane vysledky
        betChoice = (FlowLayout) root.findViewById(R.id.StavkaVybrane);
        betChoiceLayout = (LinearLayout) root.findViewById(R.id.StavkaVybraneLayout);
        betChoiceLayoutSipka = (ImageView) root.findViewById(R.id.StavkaVybraneLayoutSipka);

        // mozne power vysledky
        powerChoices = (FlowLayout) root.findViewById(R.id.PowerVyber);
        powerChoicesLayout = (LinearLayout) root.findViewById(R.id.PowerVyberLayout);
        powerChoicesLayoutSipka = (ImageView) root.findViewById(R.id.PowerVyberLayoutSipka);

        // vybrane power vysledky
        powerChoice = (FlowLayout) root.findViewById(R.id.PowerVybrane);
        powerChoiceLayout = (LinearLayout) root.findViewById(R.id.PowerVybraneLayout);
        powerChoiceLayoutSipka = (ImageView) root.findViewById(R.id.PowerVybraneLayoutSipka);

        // za mna
        TextView zaMna = (TextView) root.findViewById(R.id.StavkaVyberZaMna);
        zaMna.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                podajNahodny();
            }
        });

        // zrus vyber
        TextView zrusVyber = (TextView) root.findViewById(R.id.StavkaZrusVyber);
        zrusVyber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zrusVyber();
            }
        });

        mChoiceNumbersView = new ArrayList<>();
        FlowLayout.LayoutParams cellLayoutBet = new FlowLayout.LayoutParams(0, 0, false);
        // 80 cells cover the largest range, KENO10's 1..80; updateView hides those above the
        // current game's mDataMax.
        for (int i = 1; i <= 80; i++) {
            ViewGula mCell = new ViewGula(getContext());
            mCell.setNumber(i, i, false);
            mCell.rootView.setOnClickListener(cislo_add);
            mChoiceNumbersView.add(mCell);
            betChoices.addView(mCell, cellLayoutBet);
        }

        mPowerChoiceNumbersView = new ArrayList<>();
        FlowLayout.LayoutParams cellLayoutPowerBet = new FlowLayout.LayoutParams(0, 0, false);
        // 10 power cells cover EJ's 1..10; EM shows only 1..6.
        for (int i = 1; i <= 10; i++) {
            ViewGula mCell = new ViewGula(getContext());
            mCell.setNumber(i, i, false);
            mCell.rootView.setOnClickListener(power_add);
            mPowerChoiceNumbersView.add(mCell);
            powerChoices.addView(mCell, cellLayoutPowerBet);
        }

        // vybrane hodnoty
        mSelectedNumbersView = new ArrayList<>();
        // 12 slots for picked main numbers, more than the largest count of 10; showStavka decides
        // how many are visible.
        for (int i = 1; i <= 12; i++) {
            ViewGula mCell = new ViewGula(getContext());
            mCell.setNumber(i, i, false);
            mCell.rootView.setOnClickListener(cislo_remove);
            betChoice.addView(mCell, cellLayoutPowerBet);
            mSelectedNumbersView.add(mCell);
            mCell.setVisibility(View.GONE);
        }

        // vybrane hodnoty
        mSelectedPowerNumbersView = new ArrayList<>();
        // The negative second argument marks these slots as power slots for cislo_remove.
        for (int i = 1; i <= 2; i++) {
            ViewGula mCell = new ViewGula(getContext());
            mCell.setNumber(i, -i, true);
            mCell.rootView.setOnClickListener(cislo_remove);
            powerChoice.addView(mCell, cellLayoutPowerBet);
            mSelectedPowerNumbersView.add(mCell);
            mCell.setVisibility(View.GONE);
        }

        // typ hry
        Bundle args = getArguments();
        // The game code comes from the "stavka" argument; without arguments mType keeps its
        // current value, and updateView replaces it if it is not a known code.
        if (args != null) {
            mType = args.getInt("stavka");
        }

        imgHraLogo = (ImageView) root.findViewById(R.id.imgHraLogo);
        txtHraNazov = (TextView) root.findViewById(R.id.homeHraNazovTxt);

        // Any failure while loading a font or finding a view is swallowed; the setTypeface calls
        // after it are skipped, and those views keep the default typeface.
        try {
            Typeface b = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansBold.ttf");
            ((TextView) root.findViewById(R.id.homeHraNazovTxt)).setTypeface(b);
            ((TextView) root.findViewById(R.id.StavkaZrusVyber)).setTypeface(b);
            ((TextView) root.findViewById(R.id.StavkaVyberZaMna)).setTypeface(b);
            ((TextView) root.findViewById(R.id.StavkaPodaj)).setTypeface(b);
            ((TextView) root.findViewById(R.id.StavkaVyberZaMna)).setTypeface(b);

            Typeface f = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansRegular.ttf");
            ((TextView) root.findViewById(R.id.txtStavkaInfo)).setTypeface(f);
            ((TextView) root.findViewById(R.id.txtStavkaPocet)).setTypeface(f);
            ((TextView) root.findViewById(R.id.txtStavkaHodnota)).setTypeface(f);
            ((TextView) root.findViewById(R.id.txtStavkaInfoPower)).setTypeface(f);
            ((TextView) root.findViewById(R.id.StavkaBonus)).setTypeface(f);
            ((TextView) root.findViewById(R.id.StavkaJoker)).setTypeface(f);
            ((TextView) root.findViewById(R.id.StavkaOpakovane)).setTypeface(f);
            ((TextView) root.findViewById(R.id.StavkaOpakovaneNahoda)).setTypeface(f);
            ((TextView) root.findViewById(R.id.txtStavkaPoStlaceni)).setTypeface(f);
            ((TextView) root.findViewById(R.id.txtStavkaInfoReg)).setTypeface(f);
            ((TextView) root.findViewById(R.id.txtStavkaInfoVklady)).setTypeface(f);

            ((TextView) root.findViewById(R.id.footerText1)).setTypeface(f);
            ((TextView) root.findViewById(R.id.footerText2)).setTypeface(f);

        } catch (Exception e) {
        }

        // This runs after every view field is set, because updateView returns early while
        // mBetCountNumbers is still null.
        updateView(mType);

        return root;
    }

    /**
     * Clearing the ticket reloads the current game, which also unticks all five checkboxes and
     * resets the Keno count to 2.
     */
    private void zrusVyber() {
        updateView(mType);
    }

    public void updateView() {
        updateView(mType);
    }

    /**
     * Switches to a game and resets the ticket: it checks the code, resets the options, sets the
     * game's limits, texts and logo, replaces both pick lists with empty ones, shows only the
     * cells in the new ranges and ends with showStavka. Called before onCreateView, it only stores
     * the code, and onCreateView applies it later.
     */
    public void updateView(int type) {

        mType = type;

        // bezpecnostna sekcia
        if (mType != StavkyConfig.LOTO && mType != StavkyConfig.EM && mType != StavkyConfig.KENO10 && mType != StavkyConfig.LOTO535 && mType != StavkyConfig.EJ) {
            mType = 1;
        }

        // nemame este view
        if (mBetCountNumbers == null) {
            return;
        }

        // The Keno count starts at 2, which is spinner position 1.
        mKeno10BallCount = 2;
        mBetCountNumbers.setSelection(mKeno10BallCount - 1);

        mBetBonus.setChecked(false);
        mBetJoker.setChecked(false);

        mBetKenoPlus.setChecked(false);
        mBetRepeated.setChecked(false);
        // The listeners are set again on each call, and each replaces the one set before.
        mBetRepeated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStavka();
            }
        });
        mBetRepeatedRandom.setChecked(false);
        mBetRepeatedRandom.setVisibility(View.GONE);
        mBetRepeatedRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStavka();
            }
        });


        // pre istotu
        mPowerBallCount = 0;

        // Games without power numbers keep a count of 0; only EM and EJ set mPowerBallMax, and
        // showStavka hides the power areas whenever the count is 0.
        mInfoPowerTextID = 0;

        // pre loto
        if (mType == StavkyConfig.LOTO) {

            mInfoTextID = R.string.LotoInfo;
            mDataCount = 6;
            mDataMax = 49;
            mBetJoker.setVisibility(View.VISIBLE);
            mBetBonus.setVisibility(View.VISIBLE);
            mBetJoker.setText(R.string.HraJoker);

            mBetKenoPlus.setVisibility(View.GONE);
            mBetDepositLayout.setVisibility(View.GONE);
            mBetCountLayout.setVisibility(View.GONE);

            imgHraLogo.setImageResource(R.drawable.logo_loto);
            txtHraNazov.setText("LOTO a JOKER");
        }
        // euromiliomy
        else if (mType == StavkyConfig.EM) {

            mInfoTextID = R.string.EmInfo;
            mInfoPowerTextID = R.string.EMInfoPower;
            mPowerBallCount = 1;
            mPowerBallMax = 6;
            mDataCount = 7;
            mDataMax = 33;
            mBetJoker.setVisibility(View.VISIBLE);
            mBetJoker.setText(R.string.HraEuromilionyJoker);

            mBetKenoPlus.setVisibility(View.GONE);
            mBetDepositLayout.setVisibility(View.GONE);
            mBetCountLayout.setVisibility(View.GONE);

            mBetBonus.setVisibility(View.GONE);

            imgHraLogo.setImageResource(R.drawable.logo_euromiliony);
            txtHraNazov.setText("EUROMILIÓNY");
        }
        // keno10
        else if (mType == StavkyConfig.KENO10) {

            mInfoTextID = R.string.Keno10Info;
            mDataCount = 10;
            mDataMax = 80;
            mBetJoker.setVisibility(View.VISIBLE);
            mBetJoker.setText(R.string.HraKenoJoker);

            // Only KENO10 shows Keno plus, the deposit spinner and the count spinner.
            mBetKenoPlus.setVisibility(View.VISIBLE);
            mBetDepositLayout.setVisibility(View.VISIBLE);
            mBetCountLayout.setVisibility(View.VISIBLE);

            mBetBonus.setVisibility(View.GONE);

            imgHraLogo.setImageResource(R.drawable.logo_keno10);
            txtHraNazov.setText("KENO 10");
        }
        // loto 5z35 a joker
        else if (mType == StavkyConfig.LOTO535) {

            mInfoTextID = R.string.Loto535Info;
            mDataCount = 5;
            mDataMax = 35;
            mBetJoker.setVisibility(View.VISIBLE);
            mBetJoker.setText(R.string.HraJoker);

            mBetKenoPlus.setVisibility(View.GONE);
            mBetDepositLayout.setVisibility(View.GONE);
            mBetCountLayout.setVisibility(View.GONE);

            mBetBonus.setVisibility(View.GONE);

            imgHraLogo.setImageResource(R.drawable.logo_loto5z35);
            txtHraNazov.setText("LOTO 5 z 35 a JOKER");
        }
        // eurojackpot
        else if (mType == StavkyConfig.EJ) {

            mInfoTextID = R.string.EjInfo;
            mInfoPowerTextID = R.string.EJInfoPower;
            mPowerBallCount = 2;
            mPowerBallMax = 10;
            mDataCount = 5;
            mDataMax = 50;
            mBetJoker.setText(R.string.HraEuroJoker);
            mBetJoker.setVisibility(View.VISIBLE);

            mBetKenoPlus.setVisibility(View.GONE);
            mBetDepositLayout.setVisibility(View.GONE);
            mBetCountLayout.setVisibility(View.GONE);
            mBetBonus.setVisibility(View.GONE);

            imgHraLogo.setImageResource(R.drawable.logo_eurojackpot);
            txtHraNazov.setText("EUROJACKPOT");
        }

        // text k power číslam (euromilióny, eurojackpot)
        if (mInfoPowerTextID != 0) {
            mPowerBetInfo.setText(mInfoPowerTextID);
        }

        // ceny + text upozornenie
        CustomText.setInfo(mBetInfo, mType, new MyTouchableSpan() {
            @Override
            public void onClick(View textView) {
                // The touchable span in the info text turns on the random repeated tip.
                zapniOpakovanyTip();
            }
        });

        // INFO TXT Upozornenie
        CustomText.setInfoReg(mBetInfoReg, (MainActivity) getActivity());

        // INFO TXT Vklady
        MainActivity mainActivity = (MainActivity) getActivity();
        // getActivity is cast to MainActivity, and its mConfigData feeds the deposit text.
        CustomText.setInfoVklady(mBetInfoVklady, mType, mainActivity.mConfigData, mainActivity);


        // ked info je nastavene - nastavime button
        CustomText.setPodajBtn(mStavkaPodaj, mType);

        // New lists rather than cleared ones, so the previous game's picks are dropped; the click
        // listeners read these fields anew on each call.
        mStavkaCisla = new ArrayList<>();
        mPowerNumbers = new ArrayList<>();

        // aktivna plocha?
        for (int i = 0; i < 80; i++) {
            // Cells 0..mDataMax-1 stay visible, e.g. LOTO shows 1..49 and hides 50..80.
            if (i < mDataMax) {
                mChoiceNumbersView.get(i).setVisibility(View.VISIBLE);
            } else {
                mChoiceNumbersView.get(i).setVisibility(View.GONE);
            }
        }

        // vybrane hodnoty
        for (int i = 0; i < 12; i++) {
            mSelectedNumbersView.get(i).setVisibility(View.GONE);
        }

        // power shit
        for (int i = 0; i < 10; i++) {
            // Power cells up to mPowerBallMax are shown; for games without power numbers
            // showStavka hides the whole power area anyway.
            if (i < mPowerBallMax) {
                mPowerChoiceNumbersView.get(i).setVisibility(View.VISIBLE);
            } else {
                mPowerChoiceNumbersView.get(i).setVisibility(View.GONE);
            }
        }

        // vybrane hodnoty - power shit
        for (int i = 0; i < 2; i++) {
            mSelectedPowerNumbersView.get(i).setVisibility(View.GONE);
        }

        showStavka();
    }

    // zobraz sadzbu
    public void showStavka() {

        // showStavka redraws the ticket from both lists and the checkboxes, and it changes no
        // list, so it can run after any change. For games other than KENO10 the required count
        // equals the maximum, so the slot and fullness checks below use one field.
        if (mType != StavkyConfig.KENO10) {
            mKeno10BallCount = mDataCount;
        }

        // zaciatok vybratych kulicek
        if (mStavkaCisla.size() > 0) {
            // The strip's background and arrow switch to the active look as soon as one number is
            // picked.
            betChoiceLayout.setBackgroundResource(R.drawable.stavka_back_active);
            betChoiceLayoutSipka.setImageResource(R.drawable.stavka_arrow_active);
        } else {
            betChoiceLayout.setBackgroundResource(R.drawable.stavka_back_inactive);
            betChoiceLayoutSipka.setImageResource(R.drawable.stavka_arrow_inactive);
        }

        // vybrane hodnoty
        for (int i = 0; i < 12; i++) {
            // Slots are filled in list order, then with "?" placeholders up to the required count,
            // and the rest are hidden; e.g. LOTO with 2 picks shows two numbers and four "?" and
            // hides six slots.
            ViewGula aView = (ViewGula) mSelectedNumbersView.get(i);

            // moze mat hodnotu?
            if (i < mStavkaCisla.size()) {
                Integer value = mStavkaCisla.get(i);
                aView.setNumber(value, value, false);
                aView.setVisibility(View.VISIBLE);
            } else if (i < mKeno10BallCount) {
                // The placeholder is labelled 0, which cislo_remove finds in neither list.
                aView.setNumber("?", 0);
                aView.setVisibility(View.VISIBLE);
            } else {
                mSelectedNumbersView.get(i).setVisibility(View.GONE);
            }
        }

        // kocka
        if (mPowerNumbers.size() > 0) {
            powerChoiceLayout.setBackgroundResource(R.drawable.stavka_back_active);
            powerChoiceLayoutSipka.setImageResource(R.drawable.stavka_arrow_active);
        } else {
            powerChoiceLayout.setBackgroundResource(R.drawable.stavka_back_inactive);
            powerChoiceLayoutSipka.setImageResource(R.drawable.stavka_arrow_inactive);
        }

        // power vybrane hodnoty
        for (int i = 0; i < 2; i++) {
            ViewGula aView = (ViewGula) mSelectedPowerNumbersView.get(i);

            // moze mat hodnotu?
            if (i < mPowerNumbers.size()) {
                Integer value = mPowerNumbers.get(i);
                aView.setNumber(value, -value, true);
                aView.setVisibility(View.VISIBLE);
            } else if (i < mPowerBallCount) {
                aView.setNumber("?", 0);
                aView.setVisibility(View.VISIBLE);
            } else {
                mSelectedPowerNumbersView.get(i).setVisibility(View.GONE);
            }
        }

        // prek hlavnych hodnot > 0
        for (int i = 1; i <= mDataMax; i++) {

            // Only cells up to mDataMax are touched: picked ones are highlighted, and the others
            // lose the highlight and get their own number back as the label.
            ViewGula aView = (ViewGula) mChoiceNumbersView.get(i - 1);

            // prave zvolene
            if (mStavkaCisla.contains(i)) {
                aView.setActive(true);
            }
            // nieje zvolene
            else {
                aView.setActive(false);
                aView.setNumber(i, i, false);
            }
        }

        // power numbny
        for (int i = 1; i <= mPowerBallMax; i++) {

            ViewGula aView = (ViewGula) mPowerChoiceNumbersView.get(i - 1);

            // prave zvolene
            if (mPowerNumbers.contains(i)) {
                aView.setActive(true);
            }
            // nieje zvolene
            else {
                aView.setActive(false);
                // The label -i is what power_add negates back into the number.
                aView.setNumber(i, -i, false);
            }
        }

        // Full means exactly the required count; the grid to pick from is then hidden, while the
        // strip of picks stays visible so a number can still be removed.
        boolean isBetFull = mStavkaCisla.size() == mKeno10BallCount;
        boolean isPowerFull = mPowerNumbers.size() == mPowerBallCount;

        // loto, joker,
        if (mType == StavkyConfig.LOTO) {

            // loto nema powerball
            setPowerVisibility(View.GONE);
            // LOTO has no power numbers, so both power areas are always hidden for it.
            setPowerChoiceVisibility(View.GONE);

            // bonus - bez jokera a opakovaneho tipu
            if (mBetBonus.isChecked()) {
                // With bonus ticked, the joker and random-repeat boxes are hidden, and the pick
                // areas keep whatever visibility they had.
                mBetJoker.setVisibility(View.GONE);
                mBetRepeatedRandom.setVisibility(View.GONE);
            } else {

                mBetJoker.setVisibility(View.VISIBLE);
                betChoice.setVisibility(View.VISIBLE);

                // zap opakovaneho tipu?
                if (mBetRepeated.isChecked()) {
                    mBetRepeatedRandom.setVisibility(View.VISIBLE);
                } else {
                    mBetRepeatedRandom.setVisibility(View.GONE);
                }

                // opakovana stavka, ziadne vyhladani cisla
                if (mBetRepeated.isChecked() && mBetRepeatedRandom.isChecked()) {
                    // Repeat plus random hides both main pick areas, since the message then
                    // carries Q instead of numbers; otherwise the grid stays visible until the
                    // ticket is full.
                    setBetVisibility(View.GONE);
                    setBetChoiceVisibility(View.GONE);
                } else {

                    setBetChoiceVisibility(View.VISIBLE);

                    // doplnene uz cisla?
                    if (isBetFull) {
                        setBetVisibility(View.GONE);
                    } else {
                        setBetVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // ine co sadzbu, powerball?
        else {

            // zap. opakovaneho tipu?
            if (mBetRepeated.isChecked()) {

                // Other games follow the same rules as LOTO without bonus, and add the power
                // areas: hidden when the game has none or when random repeat is on, and with the
                // power grid hidden once all power numbers are picked.
                mBetRepeatedRandom.setVisibility(View.VISIBLE);

                // ak chcete aby boli generovane cisla
                if (mBetRepeatedRandom.isChecked()) {
                    setBetVisibility(View.GONE);
                    setBetChoiceVisibility(View.GONE);
                    setPowerVisibility(View.GONE);
                    setPowerChoiceVisibility(View.GONE);
                } else {

                    setBetChoiceVisibility(View.VISIBLE);

                    // betka vybrana vsetka?
                    if (isBetFull) {
                        setBetVisibility(View.GONE);
                    } else {
                        setBetVisibility(View.VISIBLE);
                    }

                    // nemame kocku
                    if (mPowerBallCount == 0) {
                        setPowerVisibility(View.GONE);
                        setPowerChoiceVisibility(View.GONE);
                    } else {

                        setPowerChoiceVisibility(View.VISIBLE);

                        // full
                        if (isPowerFull) {
                            setPowerVisibility(View.GONE);
                        } else {
                            setPowerVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {

                // With repeat off, the random box is hidden but keeps its tick; podajClicked reads
                // it only together with mBetRepeated.
                mBetRepeatedRandom.setVisibility(View.GONE);

                setBetChoiceVisibility(View.VISIBLE);

                // betka vybrana vsetka?
                if (mStavkaCisla.size() == mKeno10BallCount) {
                    setBetVisibility(View.GONE);
                } else {
                    setBetVisibility(View.VISIBLE);
                }

                // nemame kocku
                if (mPowerBallCount == 0) {
                    setPowerVisibility(View.GONE);
                    setPowerChoiceVisibility(View.GONE);
                } else {

                    setPowerChoiceVisibility(View.VISIBLE);

                    // full
                    if (mPowerNumbers.size() == mPowerBallCount) {
                        setPowerVisibility(View.GONE);
                    } else {
                        setPowerVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the strip of picked main numbers with its arrow.
     */
    protected void setBetChoiceVisibility(int visibility) {
        betChoiceLayout.setVisibility(visibility);
        betChoiceLayoutSipka.setVisibility(visibility);
    }

    /**
     * Shows or hides the grid of main numbers to pick from with its arrow.
     */
    protected void setBetVisibility(int visibility) {
        betChoicesLayout.setVisibility(visibility);
        betChoicesLayoutSipka.setVisibility(visibility);
    }

    /**
     * The power pick strip, its arrow and the power info text are shown or hidden together.
     */
    protected void setPowerChoiceVisibility(int visibility) {
        mPowerBetInfo.setVisibility(visibility);
        powerChoiceLayout.setVisibility(visibility);
        powerChoiceLayoutSipka.setVisibility(visibility);
    }

    /**
     * Shows or hides the power grid to pick from with its arrow.
     */
    protected void setPowerVisibility(int visibility) {
        powerChoicesLayout.setVisibility(visibility);
        powerChoicesLayoutSipka.setVisibility(visibility);
    }

    /**
     * Uses the overload with flags from API 24 (N) on, where it exists, and the one-argument form
     * on older versions; legacy mode parses as the older form does.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Ticking both repeat boxes makes showStavka hide the pick areas and makes podajClicked send
     * the Q form.
     */
    private void zapniOpakovanyTip() {

        mBetRepeated.setChecked(true);
        mBetRepeatedRandom.setChecked(true);

        showStavka();
    }

    /**
     * Picks mKeno10BallCount distinct main numbers from 1..mDataMax by shuffling the whole range
     * and taking its head, and does the same for power numbers when the game has them. subList
     * needs the count to be at most the range, which holds for each game's settings, e.g. KENO10
     * takes at most 10 of 80 and EJ takes 2 of 1..10.
     */
    protected void podajNahodny() {

        // namiesto -> poskladame cisla samy

        Set<Integer> mNumbersSet = new HashSet<Integer>();

        // vygenerujeme hodnoty
        mStavkaCisla.clear();
        for (int i = 1; i <= mDataMax; i++) {

            mNumbersSet.add(i);
            mChoiceNumbersView.get(i - 1).setVisibility(View.VISIBLE);
        }

        List<Integer> aList = new LinkedList<Integer>(mNumbersSet);
        Collections.shuffle(aList);

        // vyberieme prvych N nahodnych cisel
        Set<Integer> aSet = new HashSet<Integer>(aList.subList(0, mKeno10BallCount));

        // Copying into a HashSet keeps the same numbers, but mStavkaCisla gets the set's iteration
        // order rather than the shuffled order.
        for (Integer aNumber : aSet) {
            mStavkaCisla.add(aNumber);
            mChoiceNumbersView.get(aNumber - 1).setVisibility(View.VISIBLE);

            // je aktivna?
            ViewGula aView = (ViewGula) mChoiceNumbersView.get(aNumber - 1);
            aView.setNumber(aNumber, aNumber, false);
            aView.setActive(true);
        }

        // Power numbers are drawn the same way, and the final showStavka redraws slots and
        // highlights from both lists.
        if (mPowerBallCount > 0) {

            mPowerNumbers.clear();

            mNumbersSet.clear();

            for (int i = 1; i <= mPowerBallMax; i++) {

                mNumbersSet.add(i);
                mPowerChoiceNumbersView.get(i - 1).setVisibility(View.VISIBLE);
            }

            aList = new LinkedList<Integer>(mNumbersSet);
            Collections.shuffle(aList);
            aSet = new HashSet<Integer>(aList.subList(0, mPowerBallCount));
            for (Integer aNumber : aSet) {
                mPowerNumbers.add(aNumber);
                mPowerChoiceNumbersView.get(aNumber - 1).setEnabled(true);

                // je aktivna?
                ViewGula aView = (ViewGula) mPowerChoiceNumbersView.get(aNumber - 1);
                aView.setNumber(aNumber, -aNumber, true);
                aView.setActive(true);
            }
        }

        showStavka();
    }

    /**
     * TICKS
     */
    protected void podajClicked() {

        // Builds the message as the game prefix followed by B for a LOTO bonus, by Q for a random
        // repeat, or by the deposit and the numbers, then Keno plus as A or N, J for joker, O for
        // repeat and a closing dot. A bonus ticket skips everything up to the O check. Any failed
        // check shows a warning and sends nothing.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }

        // SMS services START
        String hraId = "";
        // updateView has normalised mType to a number lottery before any click, so one of
        // these prefixes is always set.
        if (mType == StavkyConfig.LOTO) {
            hraId = "LOTO";
        } else if (mType == StavkyConfig.EM) {
            hraId = "EM";
        } else if (mType == StavkyConfig.KENO10) {
            hraId = "KENO10";
        } else if (mType == StavkyConfig.LOTO535) {
            hraId = "LOTO535";
        } else if (mType == StavkyConfig.EJ) {
            hraId = "EJ";
        }

        // Position in the deposit spinner, used as the index into aVkladySMS; only KENO10 messages
        // use it.
        int vkladIndex = mBetDeposit.getSelectedItemPosition();
        if (vkladIndex < 0 || vkladIndex > aVkladySMS.length) {
            return;
        }

        // bonus
        if (mType == StavkyConfig.LOTO && mBetBonus.isChecked()) {
            hraId += " B";
        } else {

            // opakovany nahodny tip
            if (mBetRepeated.isChecked() && mBetRepeatedRandom.isChecked()) {
                // A random Keno repeat still carries the deposit and the count, e.g. KENO10 Q 0,30
                // 2 N O. with joker off.
                if (mType == StavkyConfig.KENO10) {
                    hraId += " Q " + aVkladySMS[vkladIndex] + " " + mKeno10BallCount;
                } else {
                    hraId += " Q";
                }
            }
            // vlastne cisla
            else {

                // velkost sadzby
                if (mType == StavkyConfig.KENO10) {
                    hraId += " " + aVkladySMS[vkladIndex];
                }

                // ZOSTAVA --- STRING
                String sCisla = "";
                // Main numbers come first and power numbers after them, each followed by a space,
                // e.g. EJ picks 3 14 22 31 48 with power 2 and 9 give 3 14 22 31 48 2 9. Traced
                // for KENO10 with deposit index 2, picks 5 12 40, Keno plus off and joker on, the
                // message is KENO10 0,90 5 12 40 N J.
                for (Integer cislo : mStavkaCisla) {
                    sCisla += cislo + " ";
                }

                // power data
                for (Integer cislo : mPowerNumbers) {
                    sCisla += cislo + " ";
                }

                sCisla = sCisla.trim();

                // With no picks the trimmed string is empty and split returns one empty token, so
                // the counts below see 1; for KENO10 with a count of 1 that token passes the count
                // check, then fails parseInt and shows the numbers-only warning.
                String[] aZoznamCisiel = sCisla.split("\\s+");
                // LOTO and LOTO535 have no power numbers, so the token count equals the main
                // count.
                if ((mType == StavkyConfig.LOTO || mType == StavkyConfig.LOTO535) && aZoznamCisiel.length != mDataCount) {
                    mainActivity.showWarning(String.format(getString(R.string.StavkaPocetCisel), mDataCount));
                    return;
                } else if (mType == StavkyConfig.EM) {

                    // hlavne cisla
                    if (mStavkaCisla.size() != mDataCount) {
                        // EM and EJ check the two lists directly, so a wrong main count and a
                        // wrong power count get separate warnings.
                        mainActivity.showWarning(getString(R.string.StavkaPocetCiselEM));
                        return;
                    }

                    // powerball
                    if (mPowerNumbers.size() != mPowerBallCount) {
                        mainActivity.showWarning(getString(R.string.StavkaPocetCiselEMPowerball));
                        return;
                    }
                } else if (mType == StavkyConfig.EJ) {

                    // hlavne cisla
                    if (mStavkaCisla.size() != mDataCount) {
                        mainActivity.showWarning(getString(R.string.StavkaPocetCiselEJ));
                        return;
                    }

                    // powerball
                    if (mPowerNumbers.size() != mPowerBallCount) {
                        mainActivity.showWarning(getString(R.string.StavkaPocetCiselEJPowerball));
                        return;
                    }
                } else if (mType == StavkyConfig.KENO10 && aZoznamCisiel.length != mKeno10BallCount) {
                    mainActivity.showWarning(getString(R.string.StavkaPocetCiselKeno));
                    return;
                }


                int aInt;
                // Each token is parsed and range-checked, then compared with the later main tokens
                // for duplicates.
                for (int i = 0; i < aZoznamCisiel.length; i++) {

                    // len cisla
                    try {
                        aInt = Integer.parseInt(aZoznamCisiel[i]);
                    } catch (Exception e) {
                        mainActivity.showWarning(getString(R.string.StavkaLenCisla));
                        return;
                    }

                    // rozsah cisel (okrem EM)
                    if (mType != StavkyConfig.EM && (aInt < 1 || aInt > mDataMax)) {
                        // For EJ this bound of 50 also applies to the two power tokens at the end.
                        mainActivity.showWarning(String.format(getString(R.string.StavkaRozsahCisel), mDataMax));
                        return;
                    }

                    // hlavne cisla v EM - horna hranica
                    if (mType == StavkyConfig.EM && i < (aZoznamCisiel.length - 1) && aInt > mDataMax) {
                        mainActivity.showWarning(String.format(getString(R.string.StavkaRozsahCisel), mDataMax));
                        return;
                    }

                    // posledna kulicka v EM - limit je 1-6
                    if (mType == StavkyConfig.EM && i == (aZoznamCisiel.length - 1)) {
                        // In EM the last token is the single power number, allowed from 1 to 6.
                        if (aInt < 1 || aInt > 6) {
                            mainActivity.showWarning(getString(R.string.StavkaEMCislo));
                            return;
                        }
                    }

                    // powerball cisla sa na opakovanie nekontroluju
                    int max = aZoznamCisiel.length;
                    if (mType == StavkyConfig.EM) {
                        max = aZoznamCisiel.length - 1;
                    }
                    if (mType == StavkyConfig.EJ) {
                        max = aZoznamCisiel.length - 2;
                    }

                    for (int k = i + 1; k < max; k++) {
                        if (aZoznamCisiel[i].equalsIgnoreCase(aZoznamCisiel[k])) {
                            mainActivity.showWarning(String.format(getString(R.string.StavkaOpakovaneCislo), aZoznamCisiel[i]));
                            return;
                        }
                    }
                }

                hraId += " " + sCisla;
            }

            // keno plus
            if (mType == StavkyConfig.KENO10 && mBetKenoPlus.isChecked()) {
                // Every KENO10 message that is not a bonus ticket gets either A or N, including
                // the random repeat form.
                hraId += " A";
            }

            if (mType == StavkyConfig.KENO10 && !mBetKenoPlus.isChecked()) {
                hraId += " N";
            }

            // joker
            if (mType == StavkyConfig.LOTO || mType == StavkyConfig.EM || mType == StavkyConfig.LOTO535 || mType == StavkyConfig.KENO10 || mType == StavkyConfig.EJ) {
                // The joker flag is added after the numbers and after Keno plus.
                if (mBetJoker.isChecked()) {
                    hraId += " J";
                }
            }
        }

        // opakovanostna stavka
        if (mBetRepeated.isChecked()) {
            // O is added to every form, bonus and random repeat included, e.g. LOTO Q O. for a
            // random LOTO repeat without joker.
            hraId += " O";
        }

        // koniec sadzby
        hraId += ".";

        // Sending the text is left to MainActivity.
        mainActivity.sendSMSMessage("3333", hraId);
    }
}
