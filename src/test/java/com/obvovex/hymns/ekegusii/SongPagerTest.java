/*
 * Opens the hymn pager with an optional number extra and checks the current page: its title lines,
 * stanza, styled verse numbers and chorus, and the text size and colours taken from the settings.
 * Other tests reuse the static helpers, which start the activity, fetch the current page's view
 * through the adapter and read a label.
 */
package com.obvovex.hymns.ekegusii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SongPagerTest extends AppTestBase {

    static ActivityController<Song> start(String number) {
        Intent intent = new Intent("com.obvovex.hymns.ekegusii.Song");
        // With no number the extra is left out, and the pager then shows hymn 1.
        if (number != null) {
            intent.putExtra("number", number);
        }
        // Returns the controller, not the activity, so callers can drive pause, resume and
        // destroy.
        return Robolectric.buildActivity(Song.class, intent).setup();
    }

    static Song open(String number) {
        return start(number).get();
    }

    static View page(Song song) {
        // The adapter hands back the fragment at the current item, whose view is the page on
        // screen.
        return ((MyPagerAdapter) song.vp.getAdapter()).getItem(song.vp.getCurrentItem()).getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void numberExtraPicksThePage() {
        Song song = open("2");
        assertEquals(3, song.vp.getAdapter().getCount());
        // The title line is the number, two spaces and the title; the English line is the English
        // number and title in parentheses.
        assertEquals("2  Evening Rest", text(page(song), R.id.lblTitle));
        assertEquals("(34 Day Is Done)", text(page(song), R.id.lblEngTitle));
        assertTrue(text(page(song), R.id.tfMessage).startsWith("1. The day is done"));

        View first = page(open(null));
        assertEquals("1  Morning Praise", text(first, R.id.lblTitle));
        // Hymn 3 has no English title, so that line is empty rather than a pair of empty
        // parentheses.
        assertEquals("", text(page(open("3")), R.id.lblEngTitle));
    }

    @Test
    public void verseNumbersAndChorusAreStyled() {
        TextView stanza = page(open("1")).findViewById(R.id.tfMessage);
        Spanned text = (Spanned) stanza.getText();
        String plain = text.toString();
        int verse2 = plain.indexOf("2.");
        int chorus = plain.indexOf("Chorus");
        assertEquals(1, text.getSpans(0, 1, StyleSpan.class).length);
        assertEquals(1, text.getSpans(verse2, verse2 + 1, StyleSpan.class).length);
        assertEquals(1, text.getSpans(chorus, chorus + 7, StyleSpan.class).length);
        // Only the verse number is styled: position 2, just after the 1., carries no span.
        assertEquals(0, text.getSpans(2, 3, StyleSpan.class).length);

        new DBHelper(RuntimeEnvironment.getApplication()).updateSong(3, "Last", "1. Sing Chorus");
        Spanned last = (Spanned) ((TextView) page(open("3")).findViewById(R.id.tfMessage)).getText();
        // In 1. Sing Chorus the word Chorus runs from index 8 to 14, the end of the text, and is
        // still styled there.
        assertEquals(1, last.getSpans(8, 14, StyleSpan.class).length);
    }

    @Test
    public void textSizeAndNightModeComeFromTheSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the values are in place before the activity reads them.
        prefs.edit().putString("font", "3").putBoolean("mode", true).commit();
        ActivityController<Song> controller = start("1");
        View page = page(controller.get());
        TextView stanza = page.findViewById(R.id.tfMessage);
        // Size 3 maps to the xlarge dimension, and night mode to white text on a black page.
        assertEquals(page.getResources().getDimension(R.dimen.xlarge), stanza.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, stanza.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) page.getBackground()).getColor());

        // Back from the settings with the neighbouring page made too: the shown page follows.
        prefs.edit().putString("font", "0").putBoolean("mode", false).commit();
        controller.pause().resume();
        // After the pause and resume the same view shows size 0 as the small dimension, with black
        // text.
        assertEquals(page.getResources().getDimension(R.dimen.small), stanza.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, stanza.getCurrentTextColor());
    }
}
