/*
 * Shows a fixed appreciation screen styled from the same stored settings that the preferences
 * screen writes. onCreate reads "mode" and "font" from the default SharedPreferences. It sizes the
 * text label and close button from the matching dimension resource and colours the layout for day
 * or night. The close button ends the activity.
 */
package com.obvovex.hymns.ekegusii;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppSettings extends AppCompatActivity {
    LinearLayout layout;
    TextView lblText1, lblText2, tvDHUrl;
    Button btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        setTitle("Appreciation");
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SP.getString("username", "");
        boolean mode = SP.getBoolean("mode", false);
        // The defaults match AppPreferences: day mode, and "1" (Medium) when nothing is stored
        // yet.
        String font = SP.getString("font", "1");

        lblText1 = findViewById(R.id.lblText1);
         layout = findViewById(R.id.layout);
        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled twice.
        // Any value other than "0", "1" or "2" gets xlarge; "3" is one example.
        if (font.equalsIgnoreCase("1")) {
            lblText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium));
            btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium));

        } else if (font.equalsIgnoreCase("0")) {
            lblText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small));
            btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small));

        } else if (font.equalsIgnoreCase("2")) {
            lblText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large));
            btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large));
        } else {
            lblText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xlarge));
            btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xlarge));
        }
        // Night mode swaps the day colours: black background with white text.
        if (!mode) {
            layout.setBackgroundColor(Color.WHITE);
            lblText1.setTextColor(Color.BLACK);
        } else {
            layout.setBackgroundColor(Color.BLACK);
            lblText1.setTextColor(Color.WHITE);
        }

    }
}
