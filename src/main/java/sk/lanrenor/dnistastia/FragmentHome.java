/*
 * Home screen: inflates the layout, wires the menu button, the promo button and the button that
 * opens nav_smszreb to MainActivity navigation, and fills the panel container with one ViewPanel
 * per game from the activity's config. startAnimations hides the cat image, and after a short post
 * startAnimationsHandler shows it with a bounce and starts a Timer that swaps bubble images every
 * two seconds. The Timer runs off the UI thread, so each swap is posted with runOnUiThread. tmr is
 * shared between startAnimationsHandler and onDetach, which cancels it when the fragment leaves
 * its activity.
 */
package sk.lanrenor.dnistastia;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Timer;
import java.util.TimerTask;

import sk.lanrenor.dnistastia.CustomViews.ViewPanel;

public class FragmentHome extends Fragment {
	private LinearLayout mPanel = null;
    private ImageView homeCatImg;
    private ImageView img100000;
    private TextView promoButton;
    private TextView promoTitle;
    /**
     * Selects which bubble image the next timer tick shows; it is reset to false whenever the
     * animation restarts.
     */
    private boolean first = true;
    /**
     * Current bubble timer; it is replaced on each startAnimationsHandler call and cancelled in
     * onDetach.
     */
    Timer tmr = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        TextView buttonMenu = (TextView)rootView.findViewById(R.id.btnMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout mDrawerLayout;
                mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                // Opens the navigation drawer from the start edge only when it is not already
                // open.
                if(!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        mPanel = (LinearLayout)rootView.findViewById(R.id.homePanel);
        homeCatImg = (ImageView)rootView.findViewById(R.id.homeCatImg);
        img100000 = (ImageView)rootView.findViewById(R.id.img100000);

        promoButton = (TextView)rootView.findViewById(R.id.homePromoButton);
        promoTitle = (TextView) rootView.findViewById(R.id.homeTitle);

        promoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity)getActivity();
                // Returns quietly while the config or its promo link is not loaded, so a tap does
                // nothing.
                if(activity == null || activity.mConfigData == null) return;
                if(activity.mConfigData.home == null) return;
                if(activity.mConfigData.home.home_button_link == null) return;
                // Any exception from building or sending the analytics event is swallowed, so the
                // navigation below still runs.
                try
                {
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("Promo button - home").setAction("klik");
                    activity.mTracker.send(builder.build());
                } catch(Exception e) {}
                String part = activity.mConfigData.home.home_button_link;

                // Maps the promo link to a menu entry by substring, and the first match wins: a
                // link containing "keno-10" opens nav_keno10. A link matching none of the keys is
                // opened in an external viewer when URLUtil accepts it as a URL, and falls back to
                // the LOTO screen otherwise.
                if(part.contains("eurojackpot")) {
                    activity.onMenuClicked(R.id.nav_ej);
                } else if(part.contains("sms-zreb")) {
                    activity.onMenuClicked(R.id.nav_smszreb);
                } else if(part.contains("loto-joker")) {
                    activity.onMenuClicked(R.id.nav_loto);
                } else if(part.contains("euromiliony")) {
                    activity.onMenuClicked(R.id.nav_em);
                } else if(part.contains("loto-5-35-joker")) {
                    activity.onMenuClicked(R.id.nav_loto535);
                } else if(part.contains("keno-10")) {
                    activity.onMenuClicked(R.id.nav_keno10);
                } else if(part.contains("kurzove-stavky")) {
                    activity.onMenuClicked(R.id.nav_ks);
                } else if(part.contains("overenie-vyhry")) {
                    activity.onMenuClicked(R.id.nav_vyhra);
                } else if(part.contains("registracia-iban")) {
                    activity.onMenuClicked(R.id.nav_ucet);
                } else if(part.contains("vypnutie-tipov")) {
                    activity.onMenuClicked(R.id.nav_stopo);
                } else if(part.contains("ukoncenie-hier")) {
                    activity.onMenuClicked(R.id.nav_stop);
                } else if(part.contains("herne-plany")) {
                    activity.onMenuClicked(R.id.nav_herneplany);
                } else if(part.contains("o-sluzbe")) {
                    activity.onMenuClicked(R.id.nav_osluzbe);
                } else {
                	if(URLUtil.isValidUrl(part)) {
                		Intent intent = new Intent(Intent.ACTION_VIEW);
        				intent.setData(Uri.parse(part));
        				startActivity(intent);
                	} else {
                		activity.onMenuClicked(R.id.nav_loto);
                	}
                }
            }
        });

        // Fills the promo texts and game panels from the activity's config; while the config is
        // not loaded, the panel container stays empty.
        updateView();

        // If loading a font or finding a view throws, the rest of this block is skipped and those
        // views keep the default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansBold.ttf");
            TextView tv = (TextView)rootView.findViewById(R.id.homeHraNazovTxt);
            tv.setTypeface(tf);
            tv = (TextView)rootView.findViewById(R.id.homeTitle);
            tv.setTypeface(tf);
            tv = (TextView)rootView.findViewById(R.id.homeHraDruhyTxt);
            tv.setTypeface(tf);
            tv = (TextView)rootView.findViewById(R.id.homeButton);
            tv.setTypeface(tf);
            tv = (TextView)rootView.findViewById(R.id.homePromoButton);
            tv.setTypeface(tf);
            Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansRegular.ttf");
            tv = (TextView)rootView.findViewById(R.id.footerText1);
            tv.setTypeface(tf2);
            tv = (TextView)rootView.findViewById(R.id.footerText2);
            tv.setTypeface(tf2);
        } catch (Exception e) {

        }

        TextView smszreb_button = (TextView)rootView.findViewById(R.id.homeButton);
        smszreb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity)getActivity();
                if(activity == null) return;

                activity.onMenuClicked(R.id.nav_smszreb);
            }
        });

        startAnimations();

        return rootView;
    }

    @Override
    public void onDetach() {
        // Stops the bubble timer so its tasks no longer post image swaps after the fragment is
        // detached.
        if(tmr!=null) {
            tmr.cancel();
        }
        super.onDetach();
    }

    public void startAnimations() {
        // The image stays hidden until the delayed handler shows it with its bounce animation.
        if(homeCatImg != null) {
            homeCatImg.setVisibility(View.GONE);
        }

        // The Handler binds to the calling thread's looper; when called from onCreateView, as
        // here, that is the main thread, so startAnimationsHandler runs there 10 ms later.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimationsHandler();
            }
        }, 10);
    }

    public void startAnimationsHandler() {
        // Starting from false, the first tick shows home_bubble3, the second home_bubble1, and the
        // images keep alternating every 2000 ms.
        first = false;
        TimerTask swapBubbles = new TimerTask() {
            public void run() {
                MainActivity activity = (MainActivity)getActivity();
                // Once the fragment has no activity, the task cancels itself, which stops its
                // later runs.
                if(activity == null) {
                    cancel();
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(homeCatImg != null) {
                            if(first)
                                homeCatImg.setImageResource(R.drawable.home_bubble1);
                            else
                                homeCatImg.setImageResource(R.drawable.home_bubble3);
                        }
                        first = !first;
                    }
                });
            }
        };

        // Cancels and purges any earlier timer so repeated calls do not leave two timers swapping
        // the same image.
        if(tmr != null)
        {
            tmr.cancel();
            tmr.purge();
        }
        tmr = new Timer();
        tmr.schedule(swapBubbles, 2000, 2000);

        // The cat first shows home_cat with the bounce_right animation; the timer replaces it with
        // a bubble image two seconds later.
        Animation story_bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_right);
        if(homeCatImg != null) {
            homeCatImg.setVisibility(View.VISIBLE);
            homeCatImg.setImageResource(R.drawable.home_cat);
            homeCatImg.startAnimation(story_bounce);
        }


        Animation bounce = AnimationUtils.loadAnimation(this.getActivity(), R.anim.bounce);
        if(img100000 != null) {
            img100000.startAnimation(bounce);
        }
    }

    public void updateView() {
        // Clears earlier panels so repeated calls rebuild the list rather than append to it.
        if(mPanel != null) {
            mPanel.removeAllViews();
        }

        final MainActivity activity = (MainActivity)getActivity();
        if(activity == null) return;
        if(activity.mConfigData == null) return;

        // Requires the config's home section to be present.
        promoButton.setText(activity.mConfigData.home.home_button_value);
        promoTitle.setText(activity.mConfigData.home.home_slogan);

        ViewPanel panel;

        // Panels are added in this order: LOTO, EJ, EM, LOTO 5/35, KENO10, KS. Each is routed to
        // its matching menu entry.
        panel = new ViewPanel(getContext(), StavkyConfig.LOTO, activity);
        addNavigationListener(panel,R.id.nav_loto);
        mPanel.addView(panel);

        panel = new ViewPanel(getContext(), StavkyConfig.EJ, activity);
        addNavigationListener(panel,R.id.nav_ej);
        mPanel.addView(panel);

        panel = new ViewPanel(getContext(), StavkyConfig.EM, activity);
        addNavigationListener(panel,R.id.nav_em);
        mPanel.addView(panel);

        panel = new ViewPanel(getContext(), StavkyConfig.LOTO535, activity);
        addNavigationListener(panel,R.id.nav_loto535);
        mPanel.addView(panel);

        panel = new ViewPanel(getContext(), StavkyConfig.KENO10, activity);
        addNavigationListener(panel,R.id.nav_keno10);
        mPanel.addView(panel);

        panel = new ViewPanel(getContext(), StavkyConfig.KS, activity);
        addNavigationListener(panel,R.id.nav_ks);
        mPanel.addView(panel);
    }

    /**
     * Makes the panel's clickable view open the given menu entry; a panel with no clickable view
     * gets no listener.
     */
    private void addNavigationListener(ViewPanel panel, final int menu_id) {
        View link = panel.getClickableView();
        if(link == null) return;
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is looked up at click time rather than captured, so a click after
                // detach simply returns.
                MainActivity activity = (MainActivity)getActivity();
                if(activity == null) return;
                activity.onMenuClicked(menu_id);
            }
        });
    }
}
