/*
 * Shows the favorite hymns in a list and lets the user filter or clear them. onCreate loads the
 * rows from DBHelper.getFavorites, copies each into a new SongsInfo, and hands the list to a
 * ListViewAdapter bound to the ListView. The search view in the options menu sends each submitted
 * or changed query to the adapter's filter, which rewrites that same list in place. The clear item
 * resets each favorite's flag through updateFavorites and then starts a fresh Favorites screen so
 * the list is read again from the database.
 */
package com.obvovex.hymns.ekegusii;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

public class Favorites extends AppCompatActivity implements SearchView.OnQueryTextListener {

	// get the favorites
	ListView list;
	ListViewAdapter adapter;
	/**
	 * The adapter keeps this same ArrayList as its live list, so its filter clears and refills
	 * this object.
	 */
	ArrayList<SongsInfo> arraylist = new ArrayList<SongsInfo>();
	private SongsInfo songInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle("Favorite Songs");

		// populate the listview
		DBHelper db = new DBHelper(Favorites.this);
		// When the database check fails this is an empty array, so the loop adds nothing and the
		// list shows no rows.
		SongsInfo[] songs = db.getFavorites();

		// create objects to send to the adapter

		list = findViewById(R.id.favorite_list);

		// Each returned song is copied field by field into a new object; twelve values are copied,
		// the same ones getFavorites fills.
		for (int i = 0; i < songs.length; i++) {

			songInfo = new SongsInfo();

			songInfo.setNum(songs[i].getNum());
			songInfo.setId(songs[i].getId());
			songInfo.setTitle(songs[i].getTitle());
			songInfo.setStanza(songs[i].getStanza());
			songInfo.setMidi(songs[i].getMidi());

			songInfo.setEnglishTitle(songs[i].getEnglishTitle());
			songInfo.setEngNumber(songs[i].getEngNumber());
			songInfo.setAuthor(songs[i].getAuthor());
			songInfo.setKiswTitle(songs[i].getKiswTitle());
			songInfo.setKiswNumber(songs[i].getKiswNumber());
			songInfo.setScripture(songs[i].getScripture());
			songInfo.setDoh(songs[i].getDoh());

			// add the song to the list
			arraylist.add(songInfo);
		}

		// Pass results to ListViewAdapter Class

		adapter = new ListViewAdapter(Favorites.this, arraylist);

		// Binds the Adapter to the ListView
		list.setAdapter(adapter);

	}

	@Override
	public void onBackPressed() {

		finish();

		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and returns true, so the event goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.songs, menu);

		MenuItem item = menu.findItem(R.id.tfsearch);

		// get the action view
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(item);
		// With this listener set, each keystroke in the search box reaches onQueryTextChange and
		// filters the list.
		searchView.setOnQueryTextListener(this);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.clear:
			DBHelper db_clear = new DBHelper(Favorites.this);
			SongsInfo[] songsInfo = db_clear.getFavorites();
			for (int i = 0; i < songsInfo.length; i++) {
				// Each favorite's id string is parsed as an int and passed as the songid; a
				// non-numeric id throws NumberFormatException here.
				db_clear.updateFavorites(
						Integer.parseInt(songsInfo[i].getId()), 0);
			}
			// Starting a new Favorites and finishing this one rebuilds the list from the database
			// after the updates above.
			Intent refresh = new Intent(getApplicationContext(),
					Favorites.class);
			startActivity(refresh);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		adapter.filter(query);
		// Returning false leaves the SearchView's default handling of the submit in place.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		adapter.filter(newText);
		return false;
	}

}
