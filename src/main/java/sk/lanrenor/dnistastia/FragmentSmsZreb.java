/*
 * Shows a static SMS draw page whose only action is sending one fixed SMS. onCreateView inflates
 * the layout and wires the menu button and the logo, which returns to home. It then applies bold
 * and regular fonts, fills the registration and stake info texts from the activity, and makes the
 * submit button send the message. Unlike the odds bet screen, it reads no config lists and keeps
 * no state.
 */
package sk.lanrenor.dnistastia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sk.lanrenor.dnistastia.Helper.CustomText;

//*****************************************************************************
public class FragmentSmsZreb extends Fragment {

    //*************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_smszreb, container, false);

        TextView btnMenu = (TextView)rootView.findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is found in the activity's layout, so this tap needs an attached
                // activity.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // uistime sa ze menu nie je otvorene
                // Opens the drawer only when it is closed.
                if(!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        ImageView imgTopLogo = (ImageView)rootView.findViewById(R.id.imgTopLogo);
        imgTopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap after the fragment is detached finds no activity and does nothing.
                MainActivity context = (MainActivity) getActivity();
                if(context == null) {
                    return;
                }
                context.onMenuClicked(R.id.nav_home);
            }
        });

        // nastav styly textu
        try {
            // font tucne pismo
            Typeface tfBold  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansBold.ttf");

            // Any failure while loading fonts or setting typefaces is swallowed, so the texts not
            // reached keep their default style.
            TextView txt;
            txt = rootView.findViewById(R.id.smsZrebText1);
            txt.setTypeface(tfBold);
            txt = rootView.findViewById(R.id.smsZrebText4);
            txt.setTypeface(tfBold);
            txt = rootView.findViewById(R.id.smsZrebText5);
            txt.setTypeface(tfBold);

            // font obycajny
            Typeface tfReg  = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansRegular.ttf");

            txt = rootView.findViewById(R.id.smsZrebText2);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.smsZrebText3);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.smsZrebText6);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.smsZrebText7);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.smsZrebText8);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.footerText1);
            txt.setTypeface(tfReg);
            txt = rootView.findViewById(R.id.footerText2);
            txt.setTypeface(tfReg);

        } catch (Exception e) {}

        // These two calls run after the font block, so they fill the texts whatever the fonts did.
        CustomText.setInfoReg((TextView)rootView.findViewById(R.id.smsZrebText7), (MainActivity) getActivity());
        CustomText.setInfoVklady((TextView)rootView.findViewById(R.id.smsZrebText8), StavkyConfig.SMSZREB, null, (MainActivity) getActivity());

        TextView btn = rootView.findViewById(R.id.StavkaPodaj);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The message text is fixed and no stake is chosen here; if the fragment is
                // detached, nothing is sent.
                MainActivity context = (MainActivity) getActivity();
                if(context == null) {
                    return;
                }
                // mame sms zreb, zavolame
                context.sendSMSMessage("3333", "STASTIE.");
            }
        });

        return rootView;
    }

}
