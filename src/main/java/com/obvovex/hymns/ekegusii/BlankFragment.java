/*
 * Displays one page of a hymn: a title, an English title and the stanza text, passed in through
 * the arguments bundle built by newInstance. onCreateView inflates the page and fills the three
 * views. It then marks digits and the first "Chorus" in the stanza with accent colour, bold and a
 * larger size, using spans. settings() applies the stored text size and day/night colours, and it
 * runs again on each resume, so changes made on the preferences screen show when the user returns.
 */
package com.obvovex.hymns.ekegusii;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class BlankFragment extends Fragment {

    /**
     * Keys into the arguments bundle; newInstance writes them and onCreateView reads them back.
     */
    public static final String _Engtitle = "EngTitle";
    public static final String _title = "title";
    public static final String _message = "stanza";
    /**
     * Each instance keeps its own views, so settings() styles this fragment's page.
     */
    public TextView tfStanza, tfLabel, tfEnglish;
    public View rootView;


    /**
     * Arguments are used instead of constructor parameters because the framework recreates
     * fragments through the empty constructor and restores the same bundle.
     */
    public static final BlankFragment newInstance(String title, String EngTitle, String message) {
        BlankFragment f = new BlankFragment();
        Bundle bdl = new Bundle();
        bdl.putString(_title, title);
        bdl.putString(_Engtitle, EngTitle);
        bdl.putString(_message, message);
        f.setArguments(bdl);
        return f;
    }

    public BlankFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Must only run after onCreateView has set rootView and the three text views; it reads the
     * same "mode" and "font" keys as AppSettings. The title and English title use fixed pixel
     * sizes, so Medium gives 33 and 31 px, while the stanza uses the dimension resources.
     */
    public void settings() {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean mode = SP.getBoolean("mode", false);
        String font = SP.getString("font", "1");

        if (font.equalsIgnoreCase("1")) {
            tfStanza.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium));
            tfLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33f);
            tfEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31f);

        } else if (font.equalsIgnoreCase("0")) {
            tfStanza.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small));
            tfLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
            tfEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f);

        } else if (font.equalsIgnoreCase("2")) {
            tfStanza.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.large));
            tfLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f);
            tfEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34f);

        } else {
            tfStanza.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xlarge));
            tfLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f);
            tfEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38f);
        }
        // Only the background, stanza and title colours change with the mode; the English title
        // keeps its colour.
        if (!mode) {
            rootView.setBackgroundColor(Color.WHITE);
            tfStanza.setTextColor(Color.BLACK);
            tfLabel.setTextColor(Color.BLACK);
        } else {
            rootView.setBackgroundColor(Color.BLACK);
            tfStanza.setTextColor(Color.WHITE);
            tfLabel.setTextColor(Color.WHITE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container,
                false);
        rootView = view;

        // getArguments() is not null-checked here, so the fragment must be created through
        // newInstance.
        String title = getArguments().getString(_title);
        tfLabel = view.findViewById(R.id.lblTitle);
        tfLabel.setText(title);

        tfEnglish = view.findViewById(R.id.lblEngTitle);
        String englishTitle = getArguments().getString(_Engtitle);
        tfEnglish.setText(englishTitle);

        String message = getArguments().getString(_message);
        tfStanza = view.findViewById(R.id.tfMessage);
        // SPANNABLE makes getText() return a Spannable, which the cast below depends on. Spans
        // added to it show without setting the text again.
        tfStanza.setText(message, TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) tfStanza.getText();
        String hymn = tfStanza.getText().toString();

        int length = hymn.length();
        // Collects every digit character in text order; for "1 Lord\n2 God" that gives '1' and
        // '2'.
        ArrayList<Character> digits = new ArrayList<>();

        // Highlight the stanza number digits and the "Chorus" label
        for (int i = 0; i < length; i++) {
            Character p = hymn.charAt(i);
            if (Character.isDigit(p)) {
                digits.add(p);
            }
        }

        for (int j = 0; j < digits.size(); j++) {
            // indexOf finds the first place this digit appears, and the spans cover that single
            // character. In "1 Lord\n2 God" the marks land at index 0 and index 7, the two stanza
            // numbers.
            int start = hymn.indexOf(digits.get(j));
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start, start + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), start, start + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(1.3f), start, start + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // Only the first "Chorus" is styled. The span covers the word plus the one character
        // after it, when there is one.
        if (hymn.contains("Chorus")) {
            int st = hymn.indexOf("Chorus");
            // Capped at the text length so the span never runs past the end. For "1 Sing\nChorus:"
            // the word starts at 7, and end is min(14, 14) = 14, covering "Chorus:".
            int end = Math.min(st + 7, length);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), st, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), st, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(1.3f), st, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Styling runs here so the first display already matches the settings; onResume repeats it
        // later.
        settings();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        settings();
    }

}
