/*
 * Adapts a list of SongsInfo to a ListView, showing each song as a button labelled with its id and
 * title. The list given to the constructor is displayed and changed in place, while a private copy
 * made at construction keeps the full set for filtering. filter rebuilds the displayed list from
 * that copy and notifies the view; tapping a button starts the Song screen with the song's fields
 * as intent extras. Rows slide in from below or above depending on the scroll direction, tracked
 * in lastPosition.
 */
package com.obvovex.hymns.ekegusii;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;
	/**
	 * The caller's own list, shown by the view and cleared and refilled by filter; the caller's
	 * reference sees those changes.
	 */
	private List<SongsInfo> songs = null;
	/**
	 * Snapshot of the songs taken at construction and not changed afterwards, so filtering can
	 * bring back entries it removed earlier.
	 */
	private ArrayList<SongsInfo> arraylist;
	/**
	 * Starts at -1 so the first row drawn counts as moving down and uses the up_from_bottom
	 * animation.
	 */
	private int lastPosition = -1;

	public ListViewAdapter(Context context, List<SongsInfo> songs) {
		mContext = context;
		this.songs = songs;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<SongsInfo>();
		this.arraylist.addAll(songs);
	}

	public class ViewHolder {
		Button songButton;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public SongsInfo getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when filter changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag; only a newly inflated view
		// looks up the button. The label then joins id and title with ". ", so song id 12 shows
		// "12. " followed by its title.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			// Locate the button in listview_item.xml
			holder.songButton = view.findViewById(R.id.tfStanza);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Set the results into the button
		holder.songButton.setText(songs.get(position).getId() + ". "
				+ songs.get(position).getTitle());
		// Listen for ListView Item Click
		holder.songButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Open the song screen with the item's details
				Intent intent = new Intent(mContext.getApplicationContext(),
						Song.class);
				// Get single item from position

				String title = songs.get(position).getTitle();
				String stanza = songs.get(position).getStanza();
				String eng_title = songs.get(position).getEnglishTitle();

				intent.putExtra("id", songs.get(position).getId());
				intent.putExtra("number", songs.get(position).getNum());
				intent.putExtra("title", title);
				intent.putExtra("stanza", stanza);
				intent.putExtra("midi", songs.get(position).getMidi());

				intent.putExtra("eng_title", eng_title);
				intent.putExtra("eng_number", songs.get(position)
						.getEngNumber());
				intent.putExtra("doh", songs.get(position).getDoh());
				intent.putExtra("author", songs.get(position).getAuthor());
				intent.putExtra("kisw_title", songs.get(position)
						.getKiswTitle());
				intent.putExtra("kisw_number", songs.get(position)
						.getKiswNumber());
				intent.putExtra("scripture", songs.get(position)
						.getScripture());

				mContext.startActivity(intent);

			}
		});

		// Direction follows the change in position: drawing row 5 after row 4 uses up_from_bottom,
		// drawing row 3 after row 5 uses down_from_top; lastPosition is then set to this row.
		Animation animation = AnimationUtils.loadAnimation(mContext,
				(position > lastPosition) ? R.anim.up_from_bottom
						: R.anim.down_from_top);
		view.startAnimation(animation);
		lastPosition = position;

		return view;
	}

	// Filter the list by title or id
	public void filter(String charText) {
		// Upper-casing both the query and each title makes the title match case-insensitive:
		// "grace" becomes "GRACE" and matches a title containing "Grace". The id is matched as
		// stored, so "1" matches ids 1, 10 and 21.
		charText = charText.toUpperCase();
		songs.clear();
		// An empty query restores every song from the snapshot.
		if (charText.length() == 0) {
			songs.addAll(arraylist);
		} else {
			for (SongsInfo song : arraylist) {
				if (song.getTitle().toUpperCase().contains(charText)
						|| song.getId().contains(charText)) {
					songs.add(song);
				}
			}
		}
		// Tells the ListView to redraw from the changed list.
		notifyDataSetChanged();
	}

}
