/*
 * Prints what the launcher screen holds, as a check run by hand rather than a set of asserts. The
 * activity is found through the package manager's launch intent, so it is whatever the manifest
 * declares. It waits for the preview to decode, then prints the gallery's count and names, the
 * selected position, the preview's size and the labels of the three buttons. It fails only if a
 * lookup or cast throws.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import static com.dorvator.colorfull.beautiful.art.background.wallpapers.AppRun.await;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric, the app's host here, launches the manifest's launcher
 * activity and this prints what its screen holds. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when there is no launcher activity, and the next
        // line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Gallery gallery = screen.findViewById(R.id.guestbook);
        ImageView preview = screen.findViewById(R.id.kusumesh);
        // await stops after about 5 seconds even with no preview, which leads to the "nothing"
        // branch below.
        await(() -> preview.getDrawable() != null);
        String[] names = screen.getResources().getStringArray(R.array.describe);
        int selected = gallery.getSelectedItemPosition();
        System.out.println("Started " + launch.getComponent().getShortClassName());
        System.out.println("Gallery lists " + gallery.getCount() + " wallpapers: " + String.join(", ", names));
        System.out.println("Selected: " + selected + " (" + names[selected] + "), previewed: "
                + (preview.getDrawable() != null ? preview.getDrawable().getIntrinsicWidth() + "x"
                + preview.getDrawable().getIntrinsicHeight() + " bitmap" : "nothing"));
        // These three views are cast to Button to read their labels.
        for (int id : new int[] {R.id.mock, R.id.adway, R.id.treo}) {
            System.out.println("Button: " + ((Button) screen.findViewById(id)).getText());
        }
    }
}
