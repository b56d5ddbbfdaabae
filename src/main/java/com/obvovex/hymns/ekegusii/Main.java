/*
 * Main is the home screen. Its four image buttons and the floating action button each start
 * another screen by an intent action string. It also loads two asset images into drawables. On
 * every creation it makes sure a database file exists in the app's databases directory, and copies
 * it from assets when it is absent. The copy runs on the main thread inside onCreate, so it
 * finishes before any button on this screen can be pressed.
 */
package com.obvovex.hymns.ekegusii;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Main extends AppCompatActivity {
    /**
     * Absolute directory for the database copy. It embeds the package name, so it must match the
     * application id or the file lands in a directory the app cannot write.
     */
    private static String DB_PATH = "/data/data/com.obvovex.hymns.ekegusii/databases/";
    ImageButton btnSongs, btnFavorites, btnAbout, btnSettings;
    private FloatingActionButton fab;

    /**
     * The streams are opened and closed inside onCreate. The drawables built from them stay null
     * if either asset fails to open.
     */
    private InputStream add = null, remove = null;
    private Drawable addD = null, removeD = null;

    String num = "";
    StringBuffer buf = new StringBuffer();
    private static ImageButton btnClear, btnBack;
    private static Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnGo;
    private static TextView lblNum;
    private static String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnSongs = findViewById(R.id.songs);
        btnSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An implicit intent by action string, so it starts only if some activity declares
                // this exact action.
                Intent intentSongs =  new Intent("com.obvovex.hymns.ekegusii.Songs");
                startActivity(intentSongs);
            }
        });

        btnFavorites = findViewById(R.id.favorites);
        btnFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favoriteSongs =  new Intent("com.obvovex.hymns.ekegusii.Favorites");
                startActivity(favoriteSongs);
            }
        });

        btnAbout = findViewById(R.id.about);
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSettings =  new Intent("com.obvovex.hymns.ekegusii.about");
                startActivity(intentSettings);
            }
        });

        btnSettings = findViewById(R.id.control);
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSetting =  new Intent("com.obvovex.hymns.ekegusii.AppPreferences");
                startActivity(intentSetting);
            }
        });

        // Both assets are opened before either drawable is built. If the second image is missing,
        // both drawables therefore stay null.
        try {
           add = getAssets().open("dialog.png");
           remove = getAssets().open("crossa.png");
           addD = Drawable.createFromStream(add, null);
           removeD = Drawable.createFromStream(remove, null);
           add.close();
           remove.close();
        } catch (IOException e) {
            // an image file is missing
        }

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSearch =  new Intent("com.obvovex.hymns.ekegusii.Search");
                startActivity(intentSearch);

            }
        });

        //copy the database to the device
        InputStream input = null;
        OutputStream output = null;

        // The directory and its parents are created first because FileOutputStream cannot create
        // missing directories.
        File path = new File(DB_PATH);
        if (!path.isDirectory()) {
            path.mkdirs();
        }

        File dFile = new File(path.getAbsolutePath() + File.separator + "test.db");
        if(dFile.exists()){
            //database exists
        }

        // The copy happens only when the file is absent, so an existing database and any changes
        // written to it are never replaced by the asset.
        if (!dFile.exists()) {

            try {
                input = getAssets().open("test.db");
                output = new FileOutputStream(dFile.getAbsolutePath());
                // Copies in 1 KB chunks until read returns -1 at end of stream. For example, a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next run copies the database again.
                dFile.delete();
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output be closed.
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (output != null)
                        output.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
                // Only action_settings is handled; it opens the "Song" action. It has no break,
                // but it is the last case, so control falls through to the super call. The super
                // call's result is returned for every item.
                switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intentSettings =  new Intent("com.obvovex.hymns.ekegusii.Song");
                startActivity(intentSettings);

        }
        return super.onOptionsItemSelected(item);
    }

}
