/*
 * Shows a list of betting odds from the activity's config data and lets the user pick a stake. It
 * keeps a running combined odds and possible win up to date, and sends the chosen bets as an SMS.
 * onCreateView builds 26 hidden rows and wires the stake spinner and buttons, then calls
 * updateView. updateView fills and shows rows for valid odds entries, then calls updateKurz.
 * updateKurz is also reachable through Utils.notifier, so it checks that the fragment is still
 * attached before reading config data.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import sk.lanrenor.dnistastia.Helper.CustomText;

//*****************************************************************************
// FragmentKurzovaStavka vypocet kurzovej stavky z podkurzov
//*****************************************************************************
public class FragmentKurzovaStavka extends Fragment implements IkurzChanged {

    /**
     * These three arrays are read by the same spinner position, so they must keep the same length
     * and order: the label shown, the text put into the SMS, and the amount used to compute the
     * win.
     */
    private String[] aVklady       = {" 0,50 €", " 1,00 €", " 2,00 €", " 5,00 €", "10,00 €"};
    private String[] aVkladySms    = {"0,5", "1", "2", "5", "10"};
    private float[]  aVkladyFloat  = {0.5f, 1f, 2f, 5f, 10f};
    /**
     * Holds one row per odds slot; position x here matches kurzovky[x] in the config data.
     */
    private ArrayList<ViewKurzItem> mKurzyViews;
    private Spinner        mBetDeposit;
    private LinearLayout   mKurzVyber;
    private TextView       StavkaInfo;
    private TextView       StavkaInfoKurz;
    private TextView       StavkaInfoVyhra;
    private TextView       StavkaInfoReg;
    private TextView       StavkaInfoVklady;
    /**
     * Scratch reference reused by the loops below; it holds no state between calls.
     */
    private ViewKurzItem   item;

    //*************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kurzova_stavka, container, false);

        TextView btnMenu = (TextView)rootView.findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer belongs to the hosting activity's layout, not to this fragment's
                // view.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // uistime sa ze menu nie je otvorene
                // Opens the drawer only when it is closed, so repeated taps do nothing more.
                if(!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        ImageView imgTopLogo = (ImageView)rootView.findViewById(R.id.imgTopLogo);
        imgTopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() returns null once the fragment is detached, so the tap is ignored
                // then.
                MainActivity context = (MainActivity) getActivity();
                if(context == null) {
                    return;
                }
                context.onMenuClicked(R.id.nav_home);
            }
        });

        // vytvor vsetky typy kurzov
        mKurzVyber = rootView.findViewById(R.id.KurzVyber);
        // Exactly 26 rows (indices 0 to 25) are created up front and hidden; updateView later
        // shows only those backed by valid data.
        mKurzyViews = new ArrayList<>();
        for(int i = 0; i <= 25; i++) {
            ViewKurzItem vki = new ViewKurzItem(getContext());
            vki.setVisibility(View.GONE);
            mKurzVyber.addView(vki);
            mKurzyViews.add(i, vki);
        }

        mBetDeposit = rootView.findViewById(R.id.StavkaVklad);
        // Spinner positions follow aVklady, which keeps them aligned with aVkladySms and
        // aVkladyFloat.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, aVklady);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        mBetDeposit.setAdapter(spinnerArrayAdapter);
        // chytame ze sa zmenil vklad
        mBetDeposit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on every selection, including the spinner's first automatic one, so the
                // possible win always matches the stake shown.
                updateKurz();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        StavkaInfoKurz = rootView.findViewById(R.id.StavkaInfoKurz);
        StavkaInfoVyhra = rootView.findViewById(R.id.StavkaInfoVyhra);
        StavkaInfoReg = rootView.findViewById(R.id.txtStavkaInfoReg);
        StavkaInfoVklady = rootView.findViewById(R.id.txtStavkaInfoVklady);
        StavkaInfo = rootView.findViewById(R.id.txtStavkaInfo);
        // Fills the registration info text from the activity's data.
        CustomText.setInfoReg(StavkaInfoReg, (MainActivity) getActivity());
        // Same call as in FragmentSmsZreb, but with KS here instead of SMSZREB.
        CustomText.setInfoVklady(StavkaInfoVklady, StavkyConfig.KS, null, (MainActivity) getActivity());

        // The submit button builds and sends the bet SMS.
        TextView btn = rootView.findViewById(R.id.StavkaPodaj);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                podajClicked();
            }
        });

        // nastav styly textu
        try {
            // font tucne pismo
            Typeface tfBold  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansBold.ttf");
            // If loading a font or setting a typeface throws, the exception is swallowed, the rest
            // of this block is skipped and the remaining texts keep their default typeface.
            TextView txt = rootView.findViewById(R.id.txtKurzovaStavkaNadpis);
            txt.setTypeface(tfBold);

            // font obycajny
            Typeface tfReg  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansRegular.ttf");
            txt = rootView.findViewById(R.id.txtStavkaInfo);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.txtStavkaVkladas);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.StavkaInfoKurz);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.footerText1);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.footerText2);
            txt.setTypeface(tfReg);
        } catch (Exception e) {}

        // Registers this fragment as the IkurzChanged receiver until its view is destroyed. It is
        // a single field, so the last fragment assigned replaces earlier ones.
        Utils.notifier = this;

        // Called last because it needs StavkaInfo, StavkaInfoKurz, StavkaInfoVyhra and mBetDeposit
        // already assigned.
        updateView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the receiver set in onCreateView, unless a newer fragment has replaced it.
        if (Utils.notifier == this) Utils.notifier = null;
        super.onDestroyView();
    }

    //*************************************************************************
    private void podajClicked() {
        // Collects the getActive() text of every active row, appends the stake and sends it.
        // Without config data it does nothing.
        MainActivity context = (MainActivity) getActivity();
        if(context == null) {
            return;
        }
        if(context.mConfigData == null || context.mConfigData.kurzovky == null) {
            return;
        }
        // Stays true only if no row in range is active; the user is then warned instead of
        // sending.
        boolean al_zero = true;
        String sms_message = "";
        // Each kurzovky index is looked up in mKurzyViews, so the config must not list more
        // entries than the 26 rows created.
        for(int x = 0; x < context.mConfigData.kurzovky.length; x++) {
            item = mKurzyViews.get(x);
            if(item.isActive()) {
                al_zero = false;
                // Each active entry is followed by a space. With two active rows and the third
                // stake selected, the message becomes "<first> <second> 2.".
                sms_message += item.getActive() + " ";
            }
        }
        if(al_zero) {
            context.showWarning("Vyber si aspoň jednu stávku.");
        } else {
            // podaj stavku
            int vklad_index = mBetDeposit.getSelectedItemPosition();
            // Position -1 (nothing selected) fails this check, so no SMS is sent.
            if( vklad_index >= 0 && vklad_index < aVkladyFloat.length) {
                sms_message += aVkladySms[vklad_index];
                // posleme SMS so stavkou
                context.sendSMSMessage("3388", sms_message + ".");
            }
        }
    }

    //*************************************************************************
    // updatni zobrazenie celeho view
    public void updateView() {
        // Counts rows made visible; zero selects the no-offer message.
        int aktivne = 0;
        MainActivity context = (MainActivity) getActivity();
        // Without config data no row changes, aktivne stays 0 and the no-offer text is shown.
        if(context.mConfigData != null && context.mConfigData.kurzovky != null) {
            for(int x = 0; x <= 25; x++) {
                item = mKurzyViews.get(x);
                // Rows inside the data length are shown only for valid entries; invalid ones keep
                // their current visibility.
                if(x < context.mConfigData.kurzovky.length) {
                    if(context.mConfigData.kurzovky[x].isValid()) {
                        item.setData(context.mConfigData.kurzovky[x]);
                        item.setVisibility(View.VISIBLE);
                        aktivne++;
                    }
                } else {
                    // Rows past the end of the data are hidden.
                    item.setVisibility(View.GONE);
                }
            }
        }

        if(aktivne == 0) {
            StavkaInfo.setText("Ľutujeme momentálne nie je k dispozícii žiadna ponuka kurzových stávok.");
        } else {
            StavkaInfo.setText("Stav si na svojich favoritov. Prinesú ti peknú výhru. Vyber jednu alebo viac stávok.");
        }
        // Recomputes the total odds and win for the rows just filled.
        updateKurz();
    }

    //*************************************************************************
    // updatni kurz existujuceho view
    @Override
    public void updateKurz() {
        // prejdi vsetky kurzy a vynasob ich dokopy
        MainActivity context = (MainActivity) getActivity();
        // Can run from the spinner or from the notifier after the fragment has lost its activity,
        // so it stops early then.
        if(context == null) {
            return;
        }
        if(context.mConfigData == null || context.mConfigData.kurzovky == null) {
            return;
        }

        // Multiplies getKurz() of every row backed by a valid entry. For example, factors 1.5 and
        // 2.0 give 3.0.
        float kurz = 1;
        for(int x = 0; x < context.mConfigData.kurzovky.length; x++) {
            if(context.mConfigData.kurzovky[x].isValid()) {
                item = mKurzyViews.get(x);
                kurz *= item.getKurz();
            }
        }
        // A product of exactly 1 is shown as 0, so the screen reads 0,00 rather than 1,00.
        if(kurz == 1) {
            kurz = 0;
        }
        // Locale.US makes the decimal separator a dot, which is then swapped for a comma: 3.0
        // becomes "3,00".
        String sk = String.format(Locale.US, "Výsledný kurz: %.2f ", kurz).replace(".", ",");
        StavkaInfoKurz.setText(sk);
        // updatni aj vyhru
        int vklad_index = mBetDeposit.getSelectedItemPosition();
        // The 0.50 default is also the amount at index 0, so the first stake and a missing
        // selection both give 0.50.
        float vklad = 0.50f;
        if( vklad_index > 0 && vklad_index < aVkladyFloat.length) {
            vklad = aVkladyFloat[vklad_index];
        }
        // For odds 3.0 and a stake of 5 €, the win is 15.0, shown in bold as "15,00€".
        float vyhra = kurz * vklad;
        String vyh = String.format(Locale.US, "%.2f", vyhra).replace(".", ",");
        StavkaInfoVyhra.setText(fromHtml("Môžeš vyhrať: <b>" + vyh + "€</b>"));
    }

    //*************************************************
    // pozor na kompatibilitu starsich verzii Androida, pouzivaj iba tuhle metodu
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // From Android N the one-argument fromHtml is deprecated, so the legacy mode flag is
        // passed there and the older call is used below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

}
