/*
 * Shows every song as a swipeable page. getFragments reads all songs through DBHelper and builds
 * one BlankFragment per song in database order; the ViewPager opens at the song given by the
 * "number" extra. Each action button takes the current page index plus one as the song number,
 * looks it up with searchSongs and uses the first result to share, copy, edit, toggle favourite,
 * play its tune or show details. A single MediaPlayer field is shared by the play button and the
 * lifecycle methods: the play button toggles it, and the back key, onResume and onDestroy stop and
 * release it.
 */
package com.obvovex.hymns.ekegusii;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

public class Song extends FragmentActivity {
    ViewPager vp;
    /**
     * Null whenever no tune is playing. The play button checks it to decide between stopping and
     * starting.
     */
    MediaPlayer myMediaPlayer = null;

    ImageButton btnMore,btnPlay,btnAddFavorites,btnEdit,btnCopy,btnShare,
            btnSongs, btnAbout, btnFavorites, btnSettings;
    int num = 1;
    private static int length=0;

    private PagerAdapter mPagerAdapter;

    /**
     * Each page's header is the id, two spaces, then the title. A subtitle is added only when the
     * English title is non-empty: engNumber "45" with English title "Rock" gives "(45 Rock)".
     */
    private List<Fragment> getFragments(){
        List<Fragment> fragments = new Vector<Fragment>();

        SongsInfo songsList[] = new DBHelper(this).getAllSongs();
        // Page i holds array element i, so page order follows getAllSongs order. The button
        // handlers below assume page i is song number i+1.
        for (int i = 0; i < songsList.length; i++){
            String strMsg = "";
            if (songsList[i].getEnglishTitle() != null && !songsList[i].getEnglishTitle().isEmpty())
                strMsg = "(" + songsList[i].getEngNumber() + " " + songsList[i].getEnglishTitle() + ")";
            fragments.add(BlankFragment.newInstance(songsList[i].getId() + "  " + songsList[i].getTitle(), strMsg, songsList[i].getStanza()));

        }

        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_song);

        btnSongs = findViewById(R.id.songs);
        btnSongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get the song number
                int num = vp.getCurrentItem();
                // Page positions start at 0 while song numbers start at 1, so page 0 is looked up
                // as "1". Every button below repeats this conversion.
                num += 1;
                String number = "" + num;

                // searchSongs takes the number as a string, and only the first element of its
                // result is used.
                SongsInfo songsList[] = new DBHelper(Song.this).searchSongs(number);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share subject is "id :title" and the body is the stanza text. createChooser
                // lets the user pick the receiving app.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, songsList[0].getId() + " :" + songsList[0].getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, songsList[0].getStanza());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share Song Through"));
            }
        });

        btnCopy = findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get the song number
                int num = vp.getCurrentItem();
                num += 1;
                String number = "" + num;

                SongsInfo songsList[] = new DBHelper(Song.this).searchSongs(number);
                // The copied label is the id and title separated by a space. Util.setClipboard
                // receives the stanza as the clip text.
                final String strCopy = songsList[0].getId() + " " + songsList[0].getTitle();
                Util.setClipboard(getApplicationContext(), strCopy, songsList[0].getStanza());
            }
        });

        btnEdit = findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get the song number
                int num = vp.getCurrentItem();
                num += 1;
                String number = "" + num;

                SongsInfo songsList[] = new DBHelper(Song.this).searchSongs(number);
                Intent intent =  new Intent("com.obvovex.hymns.ekegusii.Edit");
                intent.putExtra("title", songsList[0].getTitle());
                intent.putExtra("stanza", songsList[0].getStanza());
                intent.putExtra("number", number);
                // Finishing before starting the edit screen removes this pager from the back
                // stack. Its pages, built from the text before the edit, are therefore not shown
                // again on return.
                finish();
                startActivity(intent);
            }
        });

        btnAddFavorites = findViewById(R.id.btnAdd);
        btnAddFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get the song number
                int num = vp.getCurrentItem();
                num += 1;
                String number = "" + num;

                // The number string came from an int, so parseInt always succeeds here. The
                // favourite flag is toggled: 0 removes the song and 1 adds it.
                boolean isfavorite = new DBHelper(getApplicationContext()).isFavorite(Integer.parseInt(number));
                if (isfavorite) {

                    new DBHelper(getApplicationContext()).updateFavorites(Integer.parseInt(number), 0);
                    Toast.makeText(getApplicationContext(), "Song removed from your favorites!", Toast.LENGTH_SHORT).show();
                } else {

                    new DBHelper(getApplicationContext()).updateFavorites(Integer.parseInt(number), 1);
                    Toast.makeText(getApplicationContext(), "Song added to your favorites!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get the song number
                int num = vp.getCurrentItem();
                num += 1;
                String number = "" + num;

                SongsInfo songsList[] = new DBHelper(Song.this).searchSongs(number);
                String midiFile = songsList[0].getMidi();



                // look up the raw resource whose name matches the song's tune
                Field[] ID_Fields = R.raw.class.getFields();
                String VarName;
                int id;
                int matches = 0;

                for(int count=0; count < ID_Fields.length; count++) {
                    VarName = ID_Fields[count].getName();
                    id = getResources().getIdentifier(VarName, "raw", getPackageName());

                    // On the first match the player is toggled. If any tune is playing it is
                    // stopped, whichever song it belongs to; otherwise this tune is created and
                    // started. The break means at most one match is counted.
                    if (midiFile.equalsIgnoreCase(VarName)){
                        matches = matches + 1;
                        if (myMediaPlayer != null)
                        {
                            myMediaPlayer.stop();
                            myMediaPlayer.release();
                            myMediaPlayer = null;

                            Toast.makeText(Song.this, "Media Player Stopped!", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            myMediaPlayer = MediaPlayer.create(Song.this, id);
                            myMediaPlayer.start();

                            Toast.makeText(Song.this, songsList[0].getTitle() +  " Playing Now!", Toast.LENGTH_LONG).show();
                        }
                        break;

                    }

                }
                // matches stays 0 only when no raw resource name matches the tune.
                if (matches == 0)
                    Toast.makeText(Song.this, "No Tune Found!", Toast.LENGTH_LONG).show();
            }
        });


        btnMore = findViewById(R.id.btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get the song number
                int num = vp.getCurrentItem();
                num += 1;
                String number = "" + num;

                SongsInfo songsList[] = new DBHelper(Song.this).searchSongs(number);
                Intent intent =  new Intent("com.obvovex.hymns.ekegusii.AboutHymn");

                intent.putExtra("number", songsList[0].getId());
                intent.putExtra("title", songsList[0].getTitle());
                intent.putExtra("kisw_title", songsList[0].getKiswTitle());
                intent.putExtra("kisw_number", songsList[0].getKiswNumber());
                intent.putExtra("eng_title", songsList[0].getEnglishTitle());
                intent.putExtra("eng_number", songsList[0].getEngNumber());
                intent.putExtra("scripture", songsList[0].getScripture());
                intent.putExtra("author", songsList[0].getAuthor());
                intent.putExtra("doh", songsList[0].getDoh());
                startActivity(intent);
            }
        });

        vp = findViewById(R.id.viewpager);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), getFragments());
        vp.setAdapter(myPagerAdapter);

        // The extra is a one-based song number as a string: "7" opens page 6. If it is absent, the
        // pager stays on the first page.
        String number = getIntent().getStringExtra("number");

        if (number != null) {
            vp.setCurrentItem(Integer.parseInt(number) - 1);
        }

        // All three callbacks are empty, so page changes trigger no action.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first argument, true, asks the ViewPager to draw pages in reverse order while the
        // transformer runs.
        vp.setPageTransformer(true, new ZoomOutPageTransformer());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back event (repeat count 0) is handled. It finishes the screen and stops
        // any tune, and returning true stops default handling. Repeated back events go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finish();
            if (myMediaPlayer != null)
            {
                myMediaPlayer.stop();
                myMediaPlayer.release();
                myMediaPlayer = null;
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume(){
        // Any tune still playing when the screen resumes is stopped. For example, a tune started
        // before opening the share chooser or the details screen stops on return.
        super.onResume();

        if (myMediaPlayer != null)
        {
            myMediaPlayer.stop();
            myMediaPlayer.release();
            myMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A tune still playing when the screen goes (Edit, rotation) is stopped and released.
        if (myMediaPlayer != null)
        {
            myMediaPlayer.stop();
            myMediaPlayer.release();
            myMediaPlayer = null;
        }
    }
}
