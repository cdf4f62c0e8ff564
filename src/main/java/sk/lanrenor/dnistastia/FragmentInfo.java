/*
 * Shows one of several SMS service screens, chosen by the "typ" argument: win check, IBAN
 * registration, full blocking, stopping repeated tips, or service info. updateView sets the texts
 * and the visible widgets for mType, and the action button sends the matching command to 3333
 * through MainActivity.sendSMSMessage. The IBAN field is kept formatted by a TextWatcher that
 * holds the SK prefix and groups characters in fours. validateUcet checks the result before
 * anything is sent.
 */
package sk.lanrenor.dnistastia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import sk.lanrenor.dnistastia.Helper.CustomText;

public class FragmentInfo extends Fragment {
    /**
     * Screen types read from the "typ" argument. Any other value, including 0 when no arguments
     * are set, shows the service info screen.
     */
    public static final int TYPE_UCET = 12;
    public static final int TYPE_VYHRA = 11;
    public static final int TYPE_STOP = 13;
    public static final int TYPE_STOPO = 14;
    public static final int TYPE_OSLUZBE = 15;
	private EditText mInfoUcet;
	private TextView mInfoText;
	private TextView mInfoTitle;
	private TextView mInfoButton;
	private TextView mInfoUcetLabel;
	private Spinner mInfoStopSpinner;
	private int mType;

    /**
     * Spinner labels; each position must line up with the SMS command at the same index in
     * aHrySMS.
     */
    private String[] aHry = new String[] {
            "LOTO a JOKER",
            "EUROMILIÓNY",
            "KENO10",
			"LOTO 5 z 35",
			"EUROJACPOT"
    };

    /**
     * Commands sent for the spinner position chosen from aHry.
     */
    private String[] aHrySMS = new String[] {
            "LOTO STOP O.",
            "EM STOP O.",
            "KENO STOP O.",
            "LOTO535 STOP O.",
            "EJ STOP O."
    };



	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

		TextView buttonMenu = (TextView)rootView.findViewById(R.id.btnMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawerLayout mDrawerLayout;
				mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
				if(!mDrawerLayout.isDrawerOpen(Gravity.START)) {
					mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});

		ImageView img = (ImageView) rootView.findViewById(R.id.imgTopLogo);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The top logo returns to the home screen.
				MainActivity activity = (MainActivity)getActivity();
				if(activity==null) return;
				activity.onMenuClicked(R.id.nav_home);
			}
		});

		// If loading a font or finding a view throws, the rest of this block is skipped and those
		// views keep the default typeface.
		try {
			Typeface tf;
			TextView tv;
			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansBold.ttf");
			tv = (TextView)rootView.findViewById(R.id.infoTitle);
			tv.setTypeface(tf);
			tv = (TextView)rootView.findViewById(R.id.infoUcetLabel);
			tv.setTypeface(tf);
			tv = (TextView)rootView.findViewById(R.id.infoButton);
			tv.setTypeface(tf);

			tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSansRegular.ttf");
			tv = (TextView)rootView.findViewById(R.id.infoText);
			tv.setTypeface(tf);
			tv = (TextView)rootView.findViewById(R.id.InfoUcetEdit);
			tv.setTypeface(tf);
			tv = (TextView)rootView.findViewById(R.id.footerText1);
			tv.setTypeface(tf);
			tv = (TextView)rootView.findViewById(R.id.footerText2);
			tv.setTypeface(tf);
		} catch (Exception e) {

		}

		mInfoUcet = (EditText)rootView.findViewById(R.id.InfoUcetEdit);
		mInfoUcetLabel = (TextView)rootView.findViewById(R.id.infoUcetLabel);
		mInfoText = (TextView)rootView.findViewById(R.id.infoText);
		mInfoTitle = (TextView)rootView.findViewById(R.id.infoTitle);
		mInfoButton = (TextView)rootView.findViewById(R.id.infoButton);
		mInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity activity = (MainActivity)getActivity();
				if(activity == null) return;

				// TYPE_OSLUZBE and unknown types fall through every branch and send nothing.
				if(mType == TYPE_VYHRA)
				{
					activity.sendSMSMessage("3333", "VYHRA.");
				}
				else if(mType == TYPE_UCET)
				{
					// An IBAN that fails validateUcet shows a toast and sends nothing.
					if(!validateUcet()) {
						Toast.makeText(getActivity(),"Nesprávny tvar IBAN.",Toast.LENGTH_LONG).show();
						return;
					}
					// Spaces added by the formatter are stripped, so a field reading "SK12 3456"
					// would go out as "UCET SK123456."
					activity.sendSMSMessage("3333", "UCET " + mInfoUcet.getText().toString().replace(" ","") + ".");
				}
				else if(mType == TYPE_STOP)
				{
					activity.sendSMSMessage("3333", "STOP.");
				}
				else if(mType == TYPE_STOPO)
				{
					int which = mInfoStopSpinner.getSelectedItemPosition();
					// getSelectedItemPosition returns a negative value when nothing is selected,
					// so the bounds check sends nothing in that case.
					if(which>=0 && which<aHrySMS.length) {
						activity.sendSMSMessage("3333", aHrySMS[which]);
					}
				}

			}
		});

        mInfoStopSpinner = (Spinner)rootView.findViewById(R.id.infoStopSinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, aHry);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        mInfoStopSpinner.setAdapter(spinnerArrayAdapter);

		// insert spaces after 4 chars
		mInfoUcet.setText("SK");
		// Puts the cursor after the prefix. This runs before the watcher is attached, so setting
		// "SK" is not reformatted.
		Selection.setSelection(mInfoUcet.getText(), mInfoUcet.getText().length());

		mInfoUcet.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Restores the "SK" prefix. If only the K was deleted, the text starts with "S"
				// and every "S" is removed before re-prefixing, so "S12" becomes "SK12". If only the
				// S was deleted, the leading "K" is dropped, so "K12" becomes "SK12" too. Calling
				// setText here re-enters this watcher, which then sees the prefix and moves on.
				if(!s.toString().startsWith("SK"))
				{
					String number;
					if(s.toString().startsWith("S"))
						number = s.toString().replaceAll("S", "");
					else if(s.toString().startsWith("K"))
						number = s.toString().substring(1);
					else
						number = s.toString().replaceAll("SK", "");
					mInfoUcet.setText("SK"+number);
					mInfoUcet.setSelection("SK".length());
				}
				String str = mInfoUcet.getText().toString();
				int length = mInfoUcet.getText().length();
				// A trailing space, whether typed or left after deleting, ends formatting for this
				// change.
				if(str.endsWith(" ")) return;

				// When the length reaches 5, 10, 15, 20 or 25, a space goes before the character
				// just typed: "SK123" becomes "SK12 3". The setText re-enters the watcher with
				// length 6, which matches none of these.
				if(length ==5 || length ==10 || length ==15 || length ==20 || length ==25)
				{
					mInfoUcet.setText(new StringBuilder(str).insert(str.length() - 1, " ").toString());
					mInfoUcet.setSelection(mInfoUcet.getText().length());
				}
				// 29 characters is a full SK IBAN, 24 characters plus 5 group spaces; if it
				// validates, the soft keyboard is hidden.
				if(length==29) {
					if(validateUcet()) {
						View view = getActivity().getCurrentFocus();
						if (view != null) {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
					}
				}
			}
		});

		Bundle bundle = this.getArguments();
		if(bundle != null) {
			mType = bundle.getInt("typ");
		}

		updateView(mType);

        return rootView;
    }



	/**
	 * Strips spaces and accepts only "SK" followed by exactly 22 digits, so the 29-character "SK12
	 * 3456 7890 1234 5678 9012" passes.
	 */
	private boolean validateUcet() {
        String str = mInfoUcet.getText().toString();
		str = str.replace(" ","");
        if(str.matches("SK\\d{22}")) {
            return true;
        }
        return false;
    }

	/**
	 * Needs the views created in onCreateView. Each call first hides the IBAN field, its label and
	 * the spinner and shows the button, so switching types leaves no widget from the previous type
	 * visible.
	 */
	void updateView(int iInfoType) {
		mType = iInfoType;

        mInfoUcet.setVisibility(View.GONE);
        mInfoUcetLabel.setVisibility(View.GONE);
		mInfoStopSpinner.setVisibility(View.GONE);
		mInfoButton.setVisibility(View.VISIBLE);

		if(mType == TYPE_VYHRA)
		{
			mInfoTitle.setText("Overenie výhry");
			mInfoText.setText("Pre overenie výhry po žrebovaní alebo ukončení zápasov stlač tlačidlo.");
            mInfoButton.setText("OVERIŤ VÝHRU");
		}
		else if(mType == TYPE_UCET)
		{
			mInfoUcet.setVisibility(View.VISIBLE);
			mInfoUcetLabel.setVisibility(View.VISIBLE);
			mInfoTitle.setText("Registrácia bankového účtu");
			mInfoText.setText("Zadaj číslo tvojho bankového účtu v tvare IBAN. Na tento účet ti bude vyplatená výhra po poslaní SMS príkazu na vyplatenie.");
            mInfoButton.setText("ZAREGISTROVAŤ ÚČET");
		}
		else if(mType == TYPE_STOP)
		{
			mInfoTitle.setText("Ukončenie hrania hier");
			mInfoText.setText("Chceš úplne zablokovať možnosť tipovania číselných a kurzových stávok na tvojom čísle?\n\nOpätovná aktivácia je možná len na zákazníckom centre spoločnosti TIPOS, národná lotériová spoločnosť, a. s.");
            mInfoButton.setText("ZABLOKOVAŤ ČÍSLO");
		}
		else if(mType == TYPE_STOPO)
		{
			mInfoTitle.setText("Vypnutie opakovaných tipov");
			mInfoText.setText("Máš zapnuté opakované SMS tipy a chceš ich zrušiť? Vyber si hru, ktorú chceš zrušiť a stlač tlačidlo.");
            mInfoButton.setText("VYPNÚŤ");
			mInfoStopSpinner.setVisibility(View.VISIBLE);
		}
		else
		{
			// This branch covers TYPE_OSLUZBE and any unknown type. The text comes from CustomText
			// and the button is hidden.
			mInfoTitle.setText("O službe");
			CustomText.setInfoOsluzbe(mInfoText, (MainActivity) getActivity());
			mInfoButton.setVisibility(View.GONE);
		}
	}
}
