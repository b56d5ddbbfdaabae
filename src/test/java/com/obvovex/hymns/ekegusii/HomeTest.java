/*
 * Launches the app as a launcher would and checks the home screen: the bundled database is copied
 * on the first launch and later launches keep its changes, home still opens when the database
 * folder cannot be made, and each control starts the screen the manifest gives its intent.
 */
package com.obvovex.hymns.ekegusii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherOpensHomeAndKeepsTheDatabaseAcrossRuns() throws Exception {
        assertTrue(StartApp.launchHome() instanceof Main);
        assertTrue(new File(DB_FOLDER, "test.db").exists());

        // A favorite marked after the first launch still holds after the second, because the copy
        // is skipped once test.db exists.
        new DBHelper(RuntimeEnvironment.getApplication()).updateFavorites(1, 1);
        StartApp.launchHome();
        assertTrue(new DBHelper(RuntimeEnvironment.getApplication()).isFavorite(1));
    }

    @Test
    public void homeOpensWhenTheDatabaseCannotBeWritten() throws Exception {
        // A plain file put where the database folder belongs makes the copy fail; finally removes
        // it so later tests can create the folder again.
        DB_FOLDER.delete();
        try {
            assertTrue(DB_FOLDER.createNewFile());
            assertTrue(StartApp.launchHome() instanceof Main);
        } finally {
            DB_FOLDER.delete();
        }
    }

    @Test
    public void homeControlsStartTheirScreens() throws Exception {
        Main main = (Main) StartApp.launchHome();
        String pkg = "com.obvovex.hymns.ekegusii.";
        main.findViewById(R.id.songs).performClick();
        assertEquals(pkg + "Songs", screenFor(main, started(main)));
        main.findViewById(R.id.favorites).performClick();
        assertEquals(pkg + "Favorites", screenFor(main, started(main)));
        main.findViewById(R.id.about).performClick();
        assertEquals(pkg + "AppSettings", screenFor(main, started(main)));
        main.findViewById(R.id.control).performClick();
        assertEquals(pkg + "AppPreferences", screenFor(main, started(main)));
        main.findViewById(R.id.fab).performClick();
        assertEquals(pkg + "Songs", screenFor(main, started(main)));
        // The settings menu item is expected to open the hymn pager, not a settings screen.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(pkg + "Song", screenFor(main, started(main)));
    }

    @Test
    public void startShowsItsDialogWithAnEmptyTitle() {
        // Start is expected to show its content with an empty title and a LinearLayout as its root
        // view.
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals("", start.getTitle().toString());
        ViewGroup content = start.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
