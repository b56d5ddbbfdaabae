/*
 * Drives the AppPreferences screen and checks what it writes to the default shared preferences:
 * night mode, text size and user name with their summaries, the contact email chooser, and
 * restore, which on yes brings back the bundled songs and resets the settings. Small helpers open
 * the screen, press a row by key and answer the latest dialog.
 */
package com.obvovex.hymns.ekegusii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {
    /**
     * The same default preferences the screens read, so the test can check what they stored.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    static AppPreferences open() {
        // Built with the screen's action intent, so getIntent() carries that action.
        return Robolectric.buildActivity(AppPreferences.class,
                new Intent("com.obvovex.hymns.ekegusii.AppPreferences")).setup().get();
    }

    /** Presses the settings row with this key. */
    static void press(AppPreferences settings, String key) {
        // Takes the preference's order as its row in the list view, so this works only while each
        // order matches the row the preference is shown at.
        int position = settings.getPreferenceScreen().findPreference(key).getOrder();
        shadowOf(settings.getListView()).performItemClick(position);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the open dialog; the dialog hands the press on through the main looper. */
    static void answer(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nightModeAndTextSizeAreKeptAndApplied() {
        AppPreferences settings = open();
        press(settings, "mode");
        // Pressing the row once turns night mode on, and the summary names the new state.
        assertEquals("Night Mode", settings.findPreference("mode").getSummary());
        press(settings, "font");
        // Picking row 3 of the size list stores the string 3 and the summary Extra Large.
        latestDialog().getListView().performItemClick(null, 3, 3);
        // The list posts its dismiss to the dialog's window, which Robolectric never runs.
        latestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Extra Large", settings.findPreference("font").getSummary());
        assertTrue(prefs.getBoolean("mode", false));
        assertEquals("3", prefs.getString("font", ""));
        // Opening the screen again keeps the stored size rather than resetting it.
        open();
        assertEquals("3", prefs.getString("font", ""));

        AppSettings about = Robolectric.buildActivity(AppSettings.class).setup().get();
        TextView text = about.findViewById(R.id.lblText1);
        // AppSettings reads the same keys: size 3 gives the xlarge dimension, and night mode gives
        // white text on a black layout.
        assertEquals(about.getResources().getDimension(R.dimen.xlarge), text.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) about.findViewById(R.id.layout).getBackground()).getColor());
        about.findViewById(R.id.btnClose).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void newNameShowsAsItsSummary() {
        AppPreferences settings = open();
        press(settings, "username");
        ((EditText) latestDialog().findViewById(android.R.id.edit)).setText("Moraa");
        // The positive button stores the typed name, and the row's summary shows it.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Moraa", settings.findPreference("username").getSummary());
        assertEquals("Moraa", prefs.getString("username", ""));
    }

    @Test
    public void contactOffersEmailToSupport() {
        AppPreferences settings = open();
        press(settings, "contact");
        Intent chooser = started(settings);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps an ACTION_SENDTO intent whose mailto data names the support address.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@songbook.example", email.getDataString());
    }

    @Test
    public void restorePutsTheBundledSongsBackOnlyWhenAnsweredYes() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.updateSong(1, "Changed", "1. Changed");
        db.updateFavorites(2, 1);
        AppPreferences settings = open();
        press(settings, "mode");

        press(settings, "default");
        // The negative answer leaves the edited hymn and night mode as they were.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Changed", db.getAllSongs()[0].getTitle());
        assertTrue(prefs.getBoolean("mode", false));

        press(settings, "default");
        // Yes restores the bundled titles, clears favorites, turns night mode off, sets size 1 and
        // puts the default name summary back.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Morning Praise", db.getAllSongs()[0].getTitle());
        assertFalse(db.isFavorite(2));
        assertFalse(prefs.getBoolean("mode", true));
        assertEquals("1", prefs.getString("font", ""));
        assertEquals("Name of User", settings.findPreference("username").getSummary());
    }

    @Test
    public void restoreThatCannotWriteTheDatabaseSaysSo() throws Exception {
        // The folder replaced by a plain file makes restore fail to write, which the screen
        // reports in a toast.
        DB_FOLDER.delete();
        try {
            assertTrue(DB_FOLDER.createNewFile());
            press(open(), "default");
            answer(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Songs could not be restored!", ShadowToast.getTextOfLatestToast());
        } finally {
            DB_FOLDER.delete();
        }
    }
}
