/*
 * Shows a portrait-only registration info screen and reports the user's choice back to the
 * activity that started it. The close icon finishes without setting a result, so the caller gets
 * the default RESULT_CANCELED. The register button returns RESULT_OK with an empty Intent. Two of
 * the info texts are filled by CustomText helpers, and all texts plus the button get a font loaded
 * from assets.
 */
package sk.lanrenor.dnistastia;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sk.lanrenor.dnistastia.Helper.CustomText;

public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fragment_register);

        ImageView close = findViewById(R.id.closeBtn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView text = findViewById(R.id.registerInfoTxt4);
        CustomText.setInfoTipos(text, this);

        text = findViewById(R.id.registerInfoTxt5);
        CustomText.setInfoPlany(text, this);

        Typeface font = null;
        try {
            // If the font asset can't be loaded, the exception is swallowed before any setTypeface
            // call, and the views keep the font set in the layout.
            font = Typeface.createFromAsset(getAssets(), "fonts/OpenSansRegular.ttf");
            ((TextView) findViewById(R.id.registerInfoTxt1)).setTypeface(font);
            ((TextView) findViewById(R.id.registerInfoTxt2)).setTypeface(font);
            ((TextView) findViewById(R.id.registerInfoTxt3)).setTypeface(font);
            ((TextView) findViewById(R.id.registerInfoTxt4)).setTypeface(font);
            ((TextView) findViewById(R.id.registerInfoTxt5)).setTypeface(font);
            ((TextView) findViewById(R.id.registerBtn)).setTypeface(font);
        } catch (Exception exc) {

        }

        TextView registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras; only the RESULT_OK code tells the caller that
                // register was chosen.
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

}
