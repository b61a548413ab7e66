/*
 * Checks the chen screen's modes by rewriting SharedPreferences between openings of one gate
 * intent, taken from a set-wallpaper click. Each open() builds a new chen from that intent, so it
 * reads the prefs as they are at that moment. The checks cover the image it shows, which buttons
 * are visible, the counters it raises when opened and where its main button leads for each
 * "arrest" value.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import static com.dorvator.colorfull.beautiful.art.background.wallpapers.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GateTest {
    private Intent gate;

    private chen open() {
        return AppRun.open(chen.class, gate).get();
    }

    private static boolean shows(chen screen, int drawable) {
        // Pixel (1, 1) of the shown bitmap is compared with the same pixel of the decoded
        // drawable.
        int shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable())
                .getBitmap().getPixel(1, 1);
        return shown == BitmapFactory.decodeResource(screen.getResources(), drawable).getPixel(1, 1);
    }

    /** Clicks the main button and returns the screen it opened; the gate closes either way. */
    private static Intent main(chen screen) {
        screen.findViewById(R.id.users).performClick();
        assertTrue(screen.isFinishing());
        // Returns null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void gateShowsTheMessageAndRoutesItsButtons() throws Exception {
        clearRemote();
        WallpaperActivity gallery = launch().get();
        gallery.findViewById(R.id.mock).performClick();
        gate = shadowOf(gallery).getNextStartedActivity();
        assertEquals(chen.class.getName(), gate.getComponent().getClassName());

        // Mode "RATE" with "currencies" 0 shows the message, the curricular image and dominic,
        // hides idea and centres the main button; "bigger" counts each opening.
        prefs().edit().putString("tasmania", "RATE").putLong("currencies", 0).apply();
        chen rate = open();
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) rate.findViewById(R.id.yahoo)).getText().toString());
        assertTrue(shows(rate, R.drawable.curricular));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.dominic).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.idea).getVisibility());
        RelativeLayout.LayoutParams users = (RelativeLayout.LayoutParams) rate.findViewById(R.id.users).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, users.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("bigger", 0));
        rate.findViewById(R.id.dominic).performClick();
        assertTrue(rate.isFinishing());

        // In mode "AD", "prevailing" 11 with "indrakanta" 1 still shows dominic, and "bigger" is
        // now 2 after two openings.
        prefs().edit().putString("tasmania", "AD").putLong("prevailing", 11).putLong("indrakanta", 1).apply();
        chen busy = open();
        assertEquals(View.VISIBLE, busy.findViewById(R.id.dominic).getVisibility());
        assertEquals(2, prefs().getLong("bigger", 0));

        // With "prevailing" 1, dominic is hidden and the main button opens this package's store
        // page, which raises "anugya" to 1.
        prefs().edit().putLong("prevailing", 1).apply();
        chen store = open();
        assertEquals(View.GONE, store.findViewById(R.id.dominic).getVisibility());
        assertEquals("http://play.google.com/store/apps/details?id=" + store.getPackageName(),
                main(store).getDataString());
        assertEquals(1, prefs().getLong("anugya", 0));

        // "publisher" shows the examining image and leads to the developer page; "both" leads
        // there too, and "app" opens charger.
        prefs().edit().putString("arrest", "publisher").apply();
        chen publisher = open();
        assertTrue(shows(publisher, R.drawable.examining));
        assertEquals("https://play.google.com/store/apps/developer?id=Dorvator", main(publisher).getDataString());

        prefs().edit().putString("arrest", "both").apply();
        assertEquals("https://play.google.com/store/apps/developer?id=Dorvator", main(open()).getDataString());

        prefs().edit().putString("arrest", "app").apply();
        Intent other = main(open());
        assertEquals(charger.class.getName(), other.getComponent().getClassName());
        ActivityController<charger> charger = AppRun.open(charger.class, other);
        // Back must finish charger.
        charger.get().onBackPressed();
        assertTrue(charger.get().isFinishing());
    }
}
