package com.obvovex.hymns.ekegusii;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Opens the song database that Main and AppPreferences write, copying the bundled test.db there
 * first when the file is absent.
 */
public class Connection {
    private static String DB_PATH = "/data/data/com.obvovex.hymns.ekegusii/databases/";
    private static final String DATABASE_NAME = "test.db";

    private final Context context;
    private SQLiteDatabase database;

    public Connection(Context context) {
        this.context = context;
    }

    /**
     * Copies assets/test.db only when no database file is there, so favorites and edits survive.
     */
    public void copyDataBase() throws IOException {
        if (checkDataBase()) {
            return;
        }
        File file = new File(DB_PATH, DATABASE_NAME);
        file.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(DATABASE_NAME)) {
            Files.copy(input, file.toPath());
        }
    }

    public boolean checkDataBase() {
        return new File(DB_PATH, DATABASE_NAME).exists();
    }

    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
