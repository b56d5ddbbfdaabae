/*
 * Checks DBHelper against the three hymns in the bundled test.db, which AppTestBase restores
 * before each test: reading every column, marking and clearing favorites, editing a hymn,
 * inserting a fourth one and mapping ids to numbers.
 */
package com.obvovex.hymns.ekegusii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class DBHelperTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsMarksAndUpdatesTheShippedHymns() {
        SongsInfo[] songs = new DBHelper(context).getAllSongs();
        assertEquals(3, songs.length);
        for (int i = 0; i < songs.length; i++) {
            // Hymn i sits at index i - 1 and its id equals its number, so index 0 holds hymn 1.
            assertEquals(String.valueOf(i + 1), songs[i].getNum());
            assertEquals(songs[i].getNum(), songs[i].getId());
        }
        assertEquals("Morning Praise", songs[0].getTitle());
        assertEquals("Morning Has Come", songs[0].getEnglishTitle());
        assertEquals("Sifa ya Asubuhi", songs[0].getKiswTitle());
        assertEquals("Psalm 5:3", songs[0].getScripture());
        assertEquals("tune", songs[0].getMidi());
        assertTrue(songs[1].getStanza().startsWith("1. The day is done"));
        // A hymn with no author reads back as an empty string rather than null.
        assertEquals("", songs[2].getAuthor());

        DBHelper db = new DBHelper(context);
        db.updateFavorites(2, 1);
        assertTrue(db.isFavorite(2));
        assertEquals("Evening Rest", db.getFavorites()[0].getTitle());
        // Setting the flag back to 0 removes the hymn from getFavorites, leaving an empty array.
        db.updateFavorites(2, 0);
        assertFalse(db.isFavorite(2));
        assertEquals(0, db.getFavorites().length);

        db.updateSong(3, "Songs of Hope", "1. It's new");
        SongsInfo edited = db.searchSongs("3")[0];
        assertEquals("Songs of Hope", edited.getTitle());
        // The apostrophe saved through updateSong comes back as a backtick.
        assertEquals("1. It`s new", edited.getStanza());
    }

    @Test
    public void insertedHymnIsListedAndIdsMapToNumbers() {
        DBHelper db = new DBHelper(context);
        HashMap<String, String> values = new HashMap<>();
        values.put("id", "4");
        // Inserted rows hold title and stanza already encrypted with the algorithm and key the
        // reader decrypts with, so getAllSongs can show the plain title.
        values.put("title", Util.encrypt("DES", "DES_KEY_PLACEHOLDER", "New Song"));
        values.put("stanza", Util.encrypt("DES", "DES_KEY_PLACEHOLDER", "1. New words"));
        db.insertUser(values);

        SongsInfo[] songs = db.getAllSongs();
        assertEquals(4, songs.length);
        assertEquals("New Song", songs[3].getTitle());
        assertEquals("4", db.getNum("4"));
        assertEquals("2", db.getID("2"));
        // An id or number with no matching hymn maps to the string 0, not to null.
        assertEquals("0", db.getNum("9"));
        assertEquals("0", db.getID("9"));
    }
}
