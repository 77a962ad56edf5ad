/*
 * Launches the activity that the package manager reports as the app's launch entry, the same way
 * Android would, and prints its class name and title. It then walks the visible view tree
 * depth-first, printing each view that has an id. Host.bindFileDownloader is called before the
 * launch.
 */
package org.schabi.newpipe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric as Android would and prints what the start screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.bindFileDownloader();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named by the launch intent is loaded by reflection, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Start screen: " + activity.getClass().getSimpleName()
                + " (" + activity.getTitle() + ")");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Views without an id, and the content frame itself, are not printed, but their children
        // are still visited below.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            // A TextView shows its text and other views their content description. A null label
            // prints the resource entry name alone.
            CharSequence label = view instanceof TextView ? ((TextView) view).getText()
                    : view.getContentDescription();
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + (label == null ? "" : ": " + label));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
