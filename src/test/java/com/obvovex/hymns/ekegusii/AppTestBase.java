package com.obvovex.hymns.ekegusii;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Each test starts from the bundled test.db: the app's database folder is a real one here. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File DB_FOLDER = new File("/data/data/com.obvovex.hymns.ekegusii/databases");

    @Before
    public void removeDatabase() {
        File[] files = DB_FOLDER.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The next intent that the activity started. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity class that the manifest gives this intent. */
    static String screenFor(Activity activity, Intent intent) {
        return activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
