/*
 * Builds one home-screen tile by inflating home_panel into itself and then styling it for one game
 * code. The four lotteries take their jackpot text and extra flag from activity.mConfigData.hry
 * and set the background image, strip colour and next-button image. KENO10 hides the jackpot
 * texts, and any other code becomes a fixed betting tile whose title is moved to the centre. After
 * styling, the constructor looks up the click area, which getClickableView returns so the caller
 * can attach a listener.
 */
package sk.lanrenor.dnistastia.CustomViews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.lanrenor.dnistastia.MainActivity;
import sk.lanrenor.dnistastia.R;
import sk.lanrenor.dnistastia.StavkyConfig;

public class ViewPanel extends RelativeLayout {
	View rootView;

	RelativeLayout panelBottomLayout;
	TextView panelJackpot;
	TextView panelJackpotInfo;
	ImageView panelBackImg;
	ImageView panelNextImg;

	/**
	 * The panel codes are the StavkyConfig game types, as in CustomText. Any other value builds
	 * the betting tile. activity.mConfigData.hry must be non-null, and so must each jackpot string
	 * read for the chosen panel.
	 */
	public ViewPanel(Context context, int panel, MainActivity activity) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate adds the layout's views to this panel and returns the
		// panel itself, so rootView is this ViewPanel and the findViewById calls below search its
		// new children.
		rootView = inflater.inflate(R.layout.home_panel, this, true);
		// These are LinearLayout parameters: wrap-content size and centre gravity, which apply
		// when the panel sits in a LinearLayout.
		LinearLayout.LayoutParams loParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loParams.gravity = Gravity.CENTER;
		rootView.setLayoutParams(loParams);

		// Each lookup depends on the id existing in home_panel; a missing id leaves the field null
		// and the styling below fails on it.
		panelBottomLayout = (RelativeLayout) findViewById(R.id.panelBottomLayout);
		panelJackpot = (TextView) findViewById(R.id.panelJackpot);
		panelJackpotInfo = (TextView) findViewById(R.id.panelJackpotInfo);
		panelBackImg = (ImageView) findViewById(R.id.panelBackImg);
		panelNextImg = (ImageView) findViewById(R.id.panelNextImg);

		if (panel == StavkyConfig.LOTO) {
			panelBackImg.setImageResource(R.drawable.panel_loto);
			panelJackpot.setText(activity.mConfigData.hry.loto_jackpot);
			// An empty jackpot only hides the info label; panelJackpot stays visible and simply
			// shows the empty text.
			if (activity.mConfigData.hry.loto_jackpot.isEmpty())
				panelJackpotInfo.setVisibility(GONE);
			else
				panelJackpotInfo.setVisibility(VISIBLE);
			panelBottomLayout.setBackgroundColor(Color.parseColor("#b21c7fc9"));
			// The extra flag only chooses which button image is shown; the rest of the tile is the
			// same either way.
			if (activity.mConfigData.hry.loto_jackpot_extra) {
				panelNextImg.setImageResource(R.drawable.panel_btn_extra);
			} else {
				panelNextImg.setImageResource(R.drawable.panel_btn);
			}
		} else if (panel == StavkyConfig.EJ) {
			panelBackImg.setImageResource(R.drawable.panel_ej);
			panelJackpot.setText(activity.mConfigData.hry.ej_jackpot);
			if (activity.mConfigData.hry.ej_jackpot.isEmpty())
				panelJackpotInfo.setVisibility(GONE);
			else
				panelJackpotInfo.setVisibility(VISIBLE);
			// The EJ and EM panels share this strip colour.
			panelBottomLayout.setBackgroundColor(Color.parseColor("#b2b7770b"));
			if (activity.mConfigData.hry.ej_jackpot_extra) {
				panelNextImg.setImageResource(R.drawable.panel_btn_extra);
			} else {
				panelNextImg.setImageResource(R.drawable.panel_btn);
			}
		} else if (panel == StavkyConfig.EM) {
			panelBackImg.setImageResource(R.drawable.panel_em);
			panelJackpot.setText(activity.mConfigData.hry.em_jackpot);
			if (activity.mConfigData.hry.em_jackpot.isEmpty())
				panelJackpotInfo.setVisibility(GONE);
			else
				panelJackpotInfo.setVisibility(VISIBLE);
			// Same strip colour as the EJ panel.
			panelBottomLayout.setBackgroundColor(Color.parseColor("#b2b7770b"));
			if (activity.mConfigData.hry.em_jackpot_extra) {
				panelNextImg.setImageResource(R.drawable.panel_btn_extra);
			} else {
				panelNextImg.setImageResource(R.drawable.panel_btn);
			}
		} else if (panel == StavkyConfig.LOTO535) {
			panelBackImg.setImageResource(R.drawable.panel_loto535);
			// Here the emptiness check runs before setText, unlike the other lotteries; the result
			// is the same.
			if (activity.mConfigData.hry.loto5z35_jackpot.isEmpty())
				panelJackpotInfo.setVisibility(GONE);
			else
				panelJackpotInfo.setVisibility(VISIBLE);
			panelJackpot.setText(activity.mConfigData.hry.loto5z35_jackpot);
			panelBottomLayout.setBackgroundColor(Color.parseColor("#b261b173"));
			if (activity.mConfigData.hry.loto5z35_jackpot_extra) {
				panelNextImg.setImageResource(R.drawable.panel_btn_extra);
			} else {
				panelNextImg.setImageResource(R.drawable.panel_btn);
			}
		} else if (panel == StavkyConfig.KENO10) {
			panelBackImg.setImageResource(R.drawable.panel_keno10);
			// Hry has no Keno 10 jackpot fields, so both labels are hidden and the strip is made
			// transparent; panelNextImg keeps whatever the layout defines.
			panelJackpot.setVisibility(GONE);
			panelJackpotInfo.setVisibility(GONE);
			panelBottomLayout.setBackgroundColor(Color.parseColor("#00000000"));
		} else {
			// This branch reads nothing from activity, so it needs no config data.
			panelBackImg.setImageResource(R.drawable.panel_ks);
			panelJackpot.setText("Kurzové stávky");
			panelJackpotInfo.setVisibility(GONE);
			panelBottomLayout.setBackgroundColor(Color.parseColor("#b21c7fc9"));

			// The cast requires panelJackpot's parent in the layout to be a RelativeLayout, or it
			// throws ClassCastException.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panelJackpot.getLayoutParams();
			// removeRule exists only from API 17, so on older versions the rules are left
			// unchanged and the title stays bottom-aligned.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			// Setting the params back makes the view lay itself out again with the changed rules.
			panelJackpot.setLayoutParams(params);
		}

		// The field is declared below without an initializer, so this assignment in the
		// constructor is not overwritten later.
		panelClickArea = rootView.findViewById(R.id.panelClickArea);
	}

	private View panelClickArea;

	public View getClickableView() {
		return panelClickArea;
	}
}
