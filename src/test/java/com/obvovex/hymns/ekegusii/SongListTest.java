/*
 * Checks the hymn list screen: every hymn shows as a number, a dot and its title, the toolbar
 * search filters by title or number, and a tapped row opens the pager at that hymn's page. rows is
 * shared with the favorites and button tests.
 */
package com.obvovex.hymns.ekegusii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SongListTest extends AppTestBase {

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Each row view is built anew from the adapter, so the text follows the adapter's current
        // filtered data; the rows must be Buttons.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Button row = (Button) list.getAdapter().getView(i, null, list);
            rows.add(row.getText().toString());
        }
        return rows;
    }

    @Test
    public void listsFiltersAndOpensHymns() {
        Songs songs = Robolectric.buildActivity(Songs.class, new Intent("com.obvovex.hymns.ekegusii.Search"))
                .setup().get();
        ListView list = songs.findViewById(R.id.mobile_list);
        assertEquals(List.of("1. Morning Praise", "2. Evening Rest", "3. Song of Hope"), rows(list));

        Toolbar toolbar = songs.findViewById(R.id.toolbar3);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.tfsearch).getActionView();
        // The query matches titles regardless of case.
        search.setQuery("HOPE", false);
        assertEquals(List.of("3. Song of Hope"), rows(list));
        search.setQuery("2", false);
        assertEquals(List.of("2. Evening Rest"), rows(list));
        // An empty query brings back all three hymns.
        search.setQuery("", false);
        assertEquals(3, rows(list).size());

        // Clicking row 1, which holds hymn 2, opens the pager at page index 1.
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = started(songs);
        assertEquals(Song.class.getName(), started.getComponent().getClassName());
        Song song = Robolectric.buildActivity(Song.class, started).setup().get();
        assertEquals(1, song.vp.getCurrentItem());
    }
}
