/*
 * Opens the hymn pager on a given number and presses each button under the stanza: share, copy,
 * favorite, play, more and edit. Each test checks the visible result, the toast, the clipboard or
 * the intent the button starts, and where that intent opens another screen the test builds it from
 * that intent and follows on. Hymn 1 has a tune and full details while hymn 3 has neither, which
 * drives the fallback cases.
 */
package com.obvovex.hymns.ekegusii;

import static com.obvovex.hymns.ekegusii.SongPagerTest.open;
import static com.obvovex.hymns.ekegusii.SongPagerTest.page;
import static com.obvovex.hymns.ekegusii.SongPagerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

public class SongButtonsTest extends AppTestBase {

    @Test
    public void shareOffersTheHymnToOtherApps() {
        Song song = open("2");
        song.findViewById(R.id.btnShare).performClick();
        Intent chooser = started(song);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject is the number, a space, a colon and the title; the text is the stanza.
        assertEquals("2 :Evening Rest", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("1. The day is done"));
    }

    @Test
    public void copyPutsTheStanzaOnTheClipboard() {
        Song song = open("3");
        song.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) song.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the stanza shown on the current page.
        assertEquals(text(page(song), R.id.tfMessage),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favoriteButtonMarksAndClearsTheHymn() {
        Song song = open("2");
        // The same button toggles: the first press marks the hymn, the second clears it, each with
        // its own toast.
        song.findViewById(R.id.btnAdd).performClick();
        assertEquals("Song added to your favorites!", ShadowToast.getTextOfLatestToast());
        Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
        assertEquals(List.of("2. Evening Rest"),
                SongListTest.rows((ListView) favorites.findViewById(R.id.favorite_list)));

        song.findViewById(R.id.btnAdd).performClick();
        assertEquals("Song removed from your favorites!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DBHelper(song).getFavorites().length);
    }

    @Test
    public void playStartsAndStopsTheTuneOrSaysThereIsNone() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the raw tune resource with the shadow player as 1000 ms long with no preparing
        // delay, so hymn 1, whose midi column is tune, can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + context.getPackageName() + "/" + R.raw.tune), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Song song = open("1");
        song.findViewById(R.id.btnPlay).performClick();
        assertTrue(song.myMediaPlayer.isPlaying());
        song.findViewById(R.id.btnPlay).performClick();
        // A second press stops the tune and sets the player field back to null.
        assertNull(song.myMediaPlayer);
        assertEquals("Media Player Stopped!", ShadowToast.getTextOfLatestToast());

        ActivityController<Song> controller = SongPagerTest.start("1");
        controller.get().findViewById(R.id.btnPlay).performClick();
        MediaPlayer player = controller.get().myMediaPlayer;
        // Editing while the tune plays, then ending the activity's lifecycle, must leave the
        // player released in its END state.
        controller.get().findViewById(R.id.btnEdit).performClick();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        song = open("3");
        // Hymn 3 has no tune, so no player is created and a toast says so.
        song.findViewById(R.id.btnPlay).performClick();
        assertNull(song.myMediaPlayer);
        assertEquals("No Tune Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreShowsTheHymnDetailsAndUpClosesThem() {
        Song song = open("1");
        song.findViewById(R.id.btnMore).performClick();
        // The details screen is built from the intent the More button started, as the app would
        // start it.
        AboutHymn about = Robolectric.buildActivity(AboutHymn.class, started(song)).setup().get();
        View shown = about.getWindow().getDecorView();
        assertEquals("1: Morning Praise", about.getTitle().toString());
        // lbltitle shows the Kiswahili title from getKiswTitle, and lbltopic shows the scripture.
        assertEquals("Sifa ya Asubuhi", text(shown, R.id.lbltitle));
        assertEquals("21", text(shown, R.id.lblNumber));
        assertEquals("Placeholder Author", text(shown, R.id.lblAuthor));
        assertEquals("Psalm 5:3", text(shown, R.id.lbltopic));
        assertEquals("Morning Has Come", text(shown, R.id.lblEngtitle));
        assertEquals("12", text(shown, R.id.lblEngNumber));
        assertEquals("C", text(shown, R.id.doh));
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());

        song = open("3");
        song.findViewById(R.id.btnMore).performClick();
        about = Robolectric.buildActivity(AboutHymn.class, started(song)).setup().get();
        shown = about.getWindow().getDecorView();
        // Hymn 3 lacks these fields, so each label shows its fallback text instead of an empty
        // one.
        assertEquals("Title not Available!", text(shown, R.id.lbltitle));
        assertEquals("Number not Available!", text(shown, R.id.lblEngNumber));
        assertEquals("Unknown", text(shown, R.id.lblAuthor));
        assertEquals("Not Available!", text(shown, R.id.doh));
    }

    @Test
    public void editSavesTheHymnAndReopensIt() {
        Song song = open("2");
        song.findViewById(R.id.btnEdit).performClick();
        // Edit closes the pager before the editor starts.
        assertTrue(song.isFinishing());
        Intent editIntent = started(song);
        assertEquals(Edit.class.getName(), screenFor(song, editIntent));
        // The editor is filled from the extras of the intent the pager started.
        Edit edit = Robolectric.buildActivity(Edit.class, editIntent).setup().get();
        assertEquals("Evening Rest", ((TextView) edit.findViewById(R.id.edTitle)).getText().toString());
        ((TextView) edit.findViewById(R.id.edTitle)).setText("Evening Song");
        ((TextView) edit.findViewById(R.id.edStanza)).setText("1. New evening words");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Song saved!", ShadowToast.getTextOfLatestToast());

        // Saving starts the pager again for the same number, which then shows the new stanza.
        Intent reopen = started(edit);
        assertEquals(Song.class.getName(), screenFor(edit, reopen));
        Song reopened = Robolectric.buildActivity(Song.class, reopen).setup().get();
        assertEquals("1. New evening words", text(page(reopened), R.id.tfMessage));
        Songs list = Robolectric.buildActivity(Songs.class).setup().get();
        // The list screen shows the new title on row 2, read back from the database.
        assertEquals("2. Evening Song", SongListTest.rows((ListView) list.findViewById(R.id.mobile_list)).get(1));
    }
}
