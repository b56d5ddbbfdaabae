/*
 * Reads and updates hymn records in the nyagendia table and favorite flags in the favorite table
 * through one Connection created in the constructor. Each public method runs the same sequence: it
 * calls checkDataBase and does nothing more if that returns false; otherwise it calls
 * openDataBase, takes a SQLiteDatabase from getWritableDatabase, runs its statement, and closes
 * the cursor, the database and the connection before returning. On a false check the methods
 * return their starting values: an empty array, "0" or false. Text columns other than id, midi,
 * doh and num are held DES-encrypted under one fixed key through Util; the readers decrypt them
 * row by row into SongsInfo objects, and updateSong encrypts before writing.
 */
package com.obvovex.hymns.ekegusii;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the sqlite database. Backend stuff
 *
 */
public class DBHelper {

    /**
     * Scratch slot reused by getAllSongs, searchSongs and getFavorites: each row assigns a new
     * SongsInfo here before adding it to the list, so list entries are distinct objects and the
     * field is left holding the last row read.
     */
    private SongsInfo songsInfo;
    private static final int DATABASE_VERSION = 2;
    /**
     * Owned by this helper and opened and closed again inside each method, which lets one DBHelper
     * serve several calls in a row, as the clear action in Favorites does with getFavorites
     * followed by repeated updateFavorites calls.
     */
    private Connection connection;

    private static final String DATABASE_NAME = "test.db";

    /**
     * copyDataBase runs once per helper, at construction; an IOException is only printed, so the
     * object is still built and each later method still passes through checkDataBase before
     * touching the database.
     */
    public DBHelper(Context context) {
        connection = new Connection(context);
        try {
            connection.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * inserts a new item in the database
     *
     * @param queryValues
     */

    public void insertUser(HashMap<String, String> queryValues) {
        // When checkDataBase returns false the insert is skipped silently and the caller gets no
        // signal.
        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only id, title and stanza are written, as given by the map; a missing key puts null
            // into that column, and the text is not encrypted here, unlike in updateSong.
            values.put("id", queryValues.get("id"));
            values.put("title", queryValues.get("title"));
            values.put("stanza", queryValues.get("stanza"));
            // The row id returned by insert, or -1 on failure, is not read.
            database.insert("nyagendia", null, values); // inserting into the
            // main table
            database.close();
            // The database is closed before the connection; every method in this class keeps that
            // order after its last cursor use.
            connection.close();
        }
    }

    // return all songs
    public SongsInfo[] getAllSongs() {

        SongsInfo[] returnSongs;

        // Songs are gathered in a list because the row count is only known after walking the
        // cursor; they are copied into an exactly sized array at the end.
        List<SongsInfo> songsList = new ArrayList<SongsInfo>();
        // Select All Query

        String selectQuery = "SELECT  id, title, stanza, midi,eng_title,eng_number,doh, author, kisw_title, kisw_number, num, scripture FROM nyagendia"
                + " ORDER BY num ASC";

        // When this check fails the list stays empty, so the caller receives a zero-length array
        // rather than null.
        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            // The getString indexes below follow the column order of the SELECT: 0 id, 1 title, 2
            // stanza, 3 midi, 4 eng_title, 5 eng_number, 6 doh, 7 author, 8 kisw_title, 9
            // kisw_number, 10 num, 11 scripture; changing the column list means changing every
            // index.
            Cursor cursor = database.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // The do-while is entered only after moveToFirst succeeded, so an empty table
                // skips the body and still reaches the closes below.
                do {

                    songsInfo = new SongsInfo();
                    songsInfo.setId(cursor.getString(0));

                    // decrypt the title and stanza
                    String title = cursor.getString(1);
                    // Decryption runs only on non-empty text, so a null or empty column passes
                    // through unchanged; for example, a hymn with no English title keeps a null
                    // English title instead of reaching decrypt.
                    if (title != null && !title.isEmpty()) {
                        // The algorithm name and key must match those in updateSong's Util.encrypt
                        // calls, or text written there will not decrypt here.
                        title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", title);
                    }
                    songsInfo.setTitle(title);


                    String stanza = cursor.getString(2);
                    if (stanza != null && !stanza.isEmpty()) {
                        stanza = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", stanza);
                    }
                    songsInfo.setStanza(stanza);

                    // midi, doh and num are read as stored, without decryption.
                    songsInfo.setMidi(cursor.getString(3));

                    String eng_title = cursor.getString(4);
                    if (eng_title != null && !eng_title.isEmpty()) {
                        eng_title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", eng_title);
                    }
                    songsInfo.setEnglishTitle(eng_title);

                    String eng_num = cursor.getString(5);
                    // eng_number and kisw_number are stored encrypted like the text columns and
                    // come back as decrypted strings, not numbers.
                    if (eng_num != null && !eng_num.isEmpty()) {
                        eng_num = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", eng_num);
                    }
                    songsInfo.setEngNumber(eng_num);

                    // doh
                    songsInfo.setDoh(cursor.getString(6));

                    String author = cursor.getString(7);
                    if (author != null && !author.isEmpty()) {
                        author = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", author);
                    }
                    songsInfo.setAuthor(author);

                    String kisw_title = cursor.getString(8);
                    if (kisw_title != null && !kisw_title.isEmpty()) {
                        kisw_title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", kisw_title);
                    }
                    songsInfo.setKiswTitle(kisw_title);

                    String kisw_num = cursor.getString(9);
                    if (kisw_num != null && !kisw_num.isEmpty()) {
                        kisw_num = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", kisw_num);
                    }
                    songsInfo.setKiswNumber(kisw_num);

                    // num stays plain text because getNum, getID, searchSongs, updateSong and
                    // getFavorites compare it directly in SQL.
                    songsInfo.setNum(cursor.getString(10));

                    String scripture = cursor.getString(11);
                    if (scripture != null && !scripture.isEmpty()) {
                        scripture = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", scripture);
                    }
                    songsInfo.setScripture(scripture);

                    songsList.add(songsInfo);

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            connection.close();
        }

        // toArray fills this presized array; with no rows the result is an empty array.
        returnSongs = new SongsInfo[songsList.size()];
        songsList.toArray(returnSongs);

        return returnSongs;
    }

    /**
     * Gets the number of the song from the table
     *
     * @param id the id of the song to look up
     * @return the song number, or "0" if none is found
     */
    public String getNum(String id) {
        // "0" is returned when no row matches or the database check fails, so a caller cannot tell
        // those cases apart from a stored num of "0".
        String returnId = "0";
        String selectQuery = "SELECT  num FROM nyagendia"
                + " WHERE id=?";

        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            Cursor cursor;
            // The id is bound as a query argument rather than pasted into the SQL text.
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            // Only the first matching row is used if several rows share the same id.
            if (cursor.moveToFirst()) {
                returnId = cursor.getString(0);
            }
            cursor.close();
            database.close();
            connection.close();
        }

        return returnId;
    }

    /**
     * Method which finds the id of the song from the table
     * @param num the number of the song to look up
     * @return the song id, or "0" if none is found
     */
    public String getID(String num) {
        // Same shape as getNum with the columns swapped: finds the id for a num, defaulting to
        // "0".
        String returnId = "0";
        String selectQuery = "SELECT  id FROM nyagendia"
                + " WHERE num=?";

        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            Cursor cursor;
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(num)});
            // If two rows share a num, the id of whichever comes first in the cursor is returned.
            if (cursor.moveToFirst()) {
                returnId = cursor.getString(0);
            }
            cursor.close();
            database.close();
            connection.close();
        }

        return returnId;
    }

    // searches a particular song
    public SongsInfo[] searchSongs(String searchItem) {

        SongsInfo[] returnSongs;

        List<SongsInfo> songsList = new ArrayList<SongsInfo>();

        // Despite the method name this is an exact match on num, not a text search: searchItem
        // "12" returns the row with num 12 but not num 120 or 112; the column order and decryption
        // steps match getAllSongs.
        String selectQuery = "SELECT  id, title, stanza, midi, eng_title,eng_number,doh, author, kisw_title, kisw_number,num, scripture FROM nyagendia"
                + " WHERE num=?";

        // A failed check or no matching row gives a zero-length array.
        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            Cursor cursor;
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(searchItem)});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    songsInfo = new SongsInfo();
                    songsInfo.setId(cursor.getString(0));
                    // decrypt the title and stanza
                    String title = cursor.getString(1);
                    if (title != null && !title.isEmpty()) {
                        title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", title);
                    }
                    songsInfo.setTitle(title);

                    String stanza = cursor.getString(2);
                    if (stanza != null && !stanza.isEmpty()) {
                        stanza = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", stanza);
                    }
                    songsInfo.setStanza(stanza);
                    songsInfo.setMidi(cursor.getString(3));

                    String eng_title = cursor.getString(4);
                    if (eng_title != null && !eng_title.isEmpty()) {
                        eng_title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", eng_title);
                    }
                    songsInfo.setEnglishTitle(eng_title);

                    String eng_num = cursor.getString(5);
                    if (eng_num != null && !eng_num.isEmpty()) {
                        eng_num = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", eng_num);
                    }
                    songsInfo.setEngNumber(eng_num);

                    // doh
                    songsInfo.setDoh(cursor.getString(6));

                    String author = cursor.getString(7);
                    if (author != null && !author.isEmpty()) {
                        author = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", author);
                    }
                    songsInfo.setAuthor(author);
                    String kisw_title = cursor.getString(8);
                    if (kisw_title != null && !kisw_title.isEmpty()) {
                        kisw_title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", kisw_title);
                    }
                    songsInfo.setKiswTitle(kisw_title);

                    String kisw_num = cursor.getString(9);
                    if (kisw_num != null && !kisw_num.isEmpty()) {
                        kisw_num = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", kisw_num);
                    }
                    songsInfo.setKiswNumber(kisw_num);

                    songsInfo.setNum(cursor.getString(10));

                    String scripture = cursor.getString(11);
                    if (scripture != null && !scripture.isEmpty()) {
                        scripture = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", scripture);
                    }
                    songsInfo.setScripture(scripture);

                    songsList.add(songsInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            connection.close();
        }

        returnSongs = new SongsInfo[songsList.size()];
        songsList.toArray(returnSongs);

        return returnSongs;
    }

    public void addNote(int id, String note) {

    }

    /**
     * This updates a song to the database
     *
     * @param id the num of the song to be updated
     * @param title title to  replace the existing title
     * @param stanza stanza to replace the existing stanza
     */

    public void updateSong(int id, String title, String stanza) {

        // encrypt the title
        String titleEnc = null;
        if (!title.isEmpty() || title != null) {
            // Apostrophes are swapped for backticks before encrypting, so the title later reads
            // back with ` wherever ' was given; the stanza below gets the same swap.
            titleEnc = Util.encrypt("DES", "DES_KEY_PLACEHOLDER",
                    title.replace("'", "`"));
        }
        // encrypt the stanza
        String stanzaEnc = null;
        // The stanza is encrypted with no empty check, so even an empty stanza is stored in
        // encrypted form.
        stanzaEnc = Util.encrypt("DES", "DES_KEY_PLACEHOLDER",
                stanza.replace("'", "`"));

        // The int parameter is compared with num, not with the id column, so callers pass the song
        // number; the encrypted strings sit inside single quotes in the statement text.
        String Query = "UPDATE nyagendia SET title='" + titleEnc + "', stanza='"
                + stanzaEnc + "' WHERE num=" + id;
        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            // execSQL reports no count of changed rows, so a num with no matching row changes
            // nothing and the caller is not told.
            database.execSQL(Query);
            database.close();
            connection.close();
        }
    }

    /**
     * Gets all songs marked as favorite
     *
     * @return the favorite songs ordered by number
     */

    public SongsInfo[] getFavorites() {

        SongsInfo[] returnSongs;

        List<SongsInfo> songsList = new ArrayList<SongsInfo>();

        // Inner join: a song is listed once for each favorite row whose songid equals its num and
        // whose isfavorite is 1, sorted by num; columns 0 to 11 line up with getAllSongs, and the
        // extra favorite.songid at index 12 is not read.
        String selectQuery = "SELECT id, title, stanza,midi, eng_title,eng_number,doh,author, kisw_title,kisw_number,num,scripture, favorite.songid FROM nyagendia "
                + ", favorite"
                + " WHERE favorite.songid = nyagendia.num AND favorite.isfavorite=1 ORDER BY num ASC";

        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            Cursor cursor;
            cursor = database.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    songsInfo = new SongsInfo();
                    songsInfo.setId(cursor.getString(0));

                    // decrypt the title and stanza
                    String title = cursor.getString(1);
                    if (title != null && !title.isEmpty()) {
                        title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", title);
                    }
                    songsInfo.setTitle(title);

                    String stanza = cursor.getString(2);
                    stanza = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", stanza);
                    songsInfo.setStanza(stanza);

                    songsInfo.setMidi(cursor.getString(3));

                    String eng_title = cursor.getString(4);
                    if (eng_title != null && !eng_title.isEmpty()) {
                        eng_title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", eng_title);
                    }
                    songsInfo.setEnglishTitle(eng_title);

                    String eng_num = cursor.getString(5);
                    if (eng_num != null && !eng_num.isEmpty()) {
                        eng_num = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", eng_num);
                    }
                    songsInfo.setEngNumber(eng_num);

                    // doh
                    songsInfo.setDoh(cursor.getString(6));

                    String author = cursor.getString(7);
                    if (author != null && !author.isEmpty()) {
                        author = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", author);
                    }
                    songsInfo.setAuthor(author);

                    String kisw_title = cursor.getString(8);
                    if (kisw_title != null && !kisw_title.isEmpty()) {
                        kisw_title = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", kisw_title);
                    }
                    songsInfo.setKiswTitle(kisw_title);

                    String kisw_num = cursor.getString(9);
                    if (kisw_num != null && !kisw_num.isEmpty()) {
                        kisw_num = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", kisw_num);
                    }
                    songsInfo.setKiswNumber(kisw_num);

                    songsInfo.setNum(cursor.getString(10));

                    String scripture = cursor.getString(11);
                    if (scripture != null && !scripture.isEmpty()) {
                        scripture = Util.decrypt("DES", "DES_KEY_PLACEHOLDER", scripture);
                    }
                    songsInfo.setScripture(scripture);

                    songsList.add(songsInfo);

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            connection.close();
        }
        returnSongs = new SongsInfo[songsList.size()];
        songsList.toArray(returnSongs);

        return returnSongs;
    }


    public boolean isFavorite(int id) {
        boolean isfav = false;
        // id is an int, so the concatenated SQL holds only a number, matched against songid.
        String selectQuery = "SELECT isfavorite FROM favorite WHERE songid = "
                + id;
        // fav stays 0 when the check fails or no favorite row exists, which yields false.
        int fav = 0;
        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            Cursor cursor;
            cursor = database.rawQuery(selectQuery, null);
            // the last row's value wins
            if (cursor.moveToFirst()) {
                do {
                    fav = cursor.getInt(0);

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            connection.close();
        }
        // Any nonzero stored value counts as a favorite, so 1 and 2 both give true.
        if (fav != 0) {
            isfav = true;
        }

        return isfav;
    }

    // set the favorite state of a song
    public int updateFavorites(int id, int fav) {
        int result = 0;
        // UPDATE only changes existing favorite rows: if no row has this songid, nothing is
        // inserted and the song stays out of getFavorites. fav is written as given, and
        // getFavorites lists only rows where it is 1, so 1 marks a favorite and 0 clears it.
        String Query = "UPDATE favorite SET isfavorite=" + fav
                + " WHERE songid=" + id;
        if (connection.checkDataBase()) {
            connection.openDataBase();
            SQLiteDatabase database = connection.getWritableDatabase();
            database.execSQL(Query);
            database.close();
            connection.close();
        }
        return result;
    }

}
