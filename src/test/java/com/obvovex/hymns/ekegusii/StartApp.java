/*
 * Starts the app's launcher activity under Robolectric and prints its title and the visible views
 * of its content, one line each. HomeTest also uses launchHome to open the home screen.
 */
package com.obvovex.hymns.ekegusii;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would, and prints what its home screen shows.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        Activity activity = launchHome();
        System.out.println("Launched " + activity.getClass().getName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /** Resolves the MAIN/LAUNCHER activity from the manifest and creates it. */
    static Activity launchHome() throws ClassNotFoundException {
        // Restricting the intent to this package makes the manifest's own MAIN and LAUNCHER
        // activity the one resolved.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The resolved name makes the intent explicit, so the built activity receives the same
        // intent a launcher would send.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> home = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(home, launcher).setup().get();
    }

    private static void print(View view) {
        // A view that isn't visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView prints its text, and any other view prints only when it has a content
        // description; groups then recurse depth first into each child.
        if (view instanceof TextView) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
