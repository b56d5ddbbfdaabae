/*
 * Marks hymns 1 and 3 as favorites and drives the Favorites screen: its list shows only the marked
 * hymns as number, dot and title, the toolbar search narrows them, and the clear menu item empties
 * the favorites and starts the screen anew.
 */
package com.obvovex.hymns.ekegusii;

import static com.obvovex.hymns.ekegusii.SongListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class FavoritesTest extends AppTestBase {

    @Test
    public void listsFiltersAndClearsTheMarkedHymns() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.updateFavorites(1, 1);
        db.updateFavorites(3, 1);
        Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
        ListView list = favorites.findViewById(R.id.favorite_list);
        assertEquals(List.of("1. Morning Praise", "3. Song of Hope"), rows(list));

        // Pending main-looper work runs first so the toolbar's menu and its search view exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar actionBar = favorites.findViewById(R.id.action_bar);
        SearchView search = (SearchView) actionBar.getMenu().findItem(R.id.tfsearch).getActionView();
        search.setQuery("morning", false);
        assertEquals(List.of("1. Morning Praise"), rows(list));

        // After clearing, the test expects this screen to be finishing and a new Favorites to have
        // been started.
        shadowOf(favorites).clickMenuItem(R.id.clear);
        assertEquals(0, db.getFavorites().length);
        assertTrue(favorites.isFinishing());
        assertEquals(Favorites.class.getName(), started(favorites).getComponent().getClassName());
    }
}
