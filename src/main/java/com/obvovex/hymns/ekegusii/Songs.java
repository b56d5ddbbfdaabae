/*
 * Lists all songs in a ListView with a search field in the toolbar. onCreate copies each SongsInfo
 * from getAllSongs into a new object, adds it to arraylist and hands that list to ListViewAdapter.
 * Every change or submit of the query text is passed to adapter.filter. The up arrow, the back key
 * and a back press each finish the screen.
 */
package com.obvovex.hymns.ekegusii;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

public class Songs extends AppCompatActivity implements SearchView.OnQueryTextListener {

    // Declare Variables
    ListView list;
    ListViewAdapter adapter;
    /**
     * Filled once in onCreate and given to the adapter at construction.
     */
    ArrayList<SongsInfo> arraylist = new ArrayList<SongsInfo>();
    private SongsInfo songInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_songs);

        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Load all songs from the database
        SongsInfo songsList[] = new DBHelper(this).getAllSongs();
        list = findViewById(R.id.mobile_list);

        for (int i = 0; i < songsList.length; i++){
            // A field-by-field copy of all twelve SongsInfo fields. A field added to SongsInfo
            // must also be copied here to reach the list.
            SongsInfo song = new SongsInfo();

            song.setNum(songsList[i].getNum());
            song.setId(songsList[i].getId());
            song.setTitle(songsList[i].getTitle());
            song.setStanza(songsList[i].getStanza());
            song.setMidi(songsList[i].getMidi());
            song.setEnglishTitle(songsList[i].getEnglishTitle());
            song.setEngNumber(songsList[i].getEngNumber());
            song.setAuthor(songsList[i].getAuthor());
            song.setKiswTitle(songsList[i].getKiswTitle());
            song.setKiswNumber(songsList[i].getKiswNumber());
            song.setScripture(songsList[i].getScripture());
            song.setDoh(songsList[i].getDoh());

            arraylist.add(song);
        }
        // Pass results to ListViewAdapter Class
        adapter = new ListViewAdapter(this, arraylist);
        // Binds the Adapter to the ListView
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed(){
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Any back event, repeats included, finishes the screen. Returning true keeps default back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		//Inflate the menu; this adds items to the action bar if it is present.
	   getMenuInflater().inflate(R.menu.songs, menu);
	   MenuItem searchItem = menu.findItem(R.id.tfsearch);
	   // The SearchView is taken from the menu item's action view, and this activity receives its
	   // text events.
	   SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
	   searchView.setOnQueryTextListener(this);

        return true;
    }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       switch(item.getItemId()){
           case android.R.id.home:
               finish();
               return true;

       }
       return super.onOptionsItemSelected(item);
   }
   
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView also carry out its default submit action.
		adapter.filter(query);
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The list is refiltered on every keystroke, including when the text is cleared to an
		// empty string.
		adapter.filter(newText);
		return false;
	}
   
}
