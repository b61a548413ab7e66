/*
 * Drives the app's interstitial flow end to end: each launch loads the ad for the network the
 * remote config names, and a credit spent from the gallery or from the chen screen's unlock button
 * shows it, usually after the revolving wait screen. browseToCredit and passWaitScreen are the
 * shared steps. The first scrolls until a wait screen is requested or the ad shows at once. The
 * second runs that wait screen on the main looper's clock and hands its result back, which is when
 * the ad shows. An ad counts as shown only by its log line, so the log is cleared before each
 * launch whose shows are checked.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import static com.dorvator.colorfull.beautiful.art.background.wallpapers.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void emptyRemote() {
        // Must run before any launch, because launching reads the remote node during setup.
        clearRemote();
    }

    /** Browses the gallery until a thumbnail view spends a credit on the ad. */
    private static IntentForResult browseToCredit(WallpaperActivity screen) {
        Gallery gallery = screen.findViewById(R.id.guestbook);
        IntentForResult wait = null;
        // Starting at 1 makes every step select a position other than the 0 that launch leaves
        // selected, and the modulo wraps round a short gallery. The loop ends after 19 selections
        // at most, at the first wait-screen request, or once an ad showed with no wait; in that
        // last case it returns null.
        for (int i = 1; i < 20 && wait == null && !adShown(); i++) {
            gallery.setSelection(i % gallery.getCount());
            idle();
            // Each start-for-result is handed out once, so a later call here or in a test sees
            // only newer starts.
            wait = shadowOf(screen).getNextStartedActivityForResult();
        }
        return wait;
    }

    /** Runs the wait screen the app started and hands its result back, as Android does. */
    static void passWaitScreen(Activity caller, IntentForResult wait, long millis) {
        // Request code 789 and the "zebra" extra, holding the delay in milliseconds, are what the
        // wait screen and its caller share. With the default "bricks" of "1000,2000", a gallery
        // credit passes 1000 and the unlock 2000, as the tests below do.
        assertEquals(revolving.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(789, wait.requestCode);
        assertEquals(millis, wait.intent.getLongExtra("zebra", -1));
        revolving screen = open(revolving.class, wait.intent).get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", ((TextView) layout.getChildAt(0)).getText().toString());
        // Idling half the delay, for example 500 of 1000 ms, must leave the screen open with no
        // ad; the second half reaches the deadline, so the screen finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 2));
        assertFalse(screen.isFinishing());
        assertFalse(adShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 2));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass results between activities, so the wait screen's result is
        // delivered to the caller by hand; the ad shows only after this, from the caller's
        // handling of the result.
        shadowOf(caller).receiveResult(wait.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(adShown());
    }

    @Test
    public void eachNetworkLoadsAtStartAndAGalleryCreditShowsItAfterTheWaitScreen() throws Exception {
        // A first launch with the node empty uploads the config from resources, so remote() below
        // has a full config to edit.
        launch().pause().stop().destroy();
        DatabaseReference node = FirebaseDatabase.getInstance().getReference(remoteNode());
        aggressive config = remote();
        // The config is written before each launch, because launching is when the app reads it,
        // and the log is cleared so adShown sees only this round.
        for (String network : new String[] {"admob", "facebook", "ironsource"}) {
            config.adNetwork = network;
            node.setValue(config);
            ShadowLog.clear();
            ActivityController<WallpaperActivity> run = launch();
            assertEquals(network, prefs().getString("suction", null));
            assertTrue(network, invites.isAdReady());
            passWaitScreen(run.get(), browseToCredit(run.get()), 1000);
            // "amid" reads 1 after each round, not the number of rounds so far.
            assertEquals(1, prefs().getLong("amid", 0));
            run.pause().stop().destroy();
            // Only the Facebook ad is checked after destroy; that ad's destroy() clears its loaded
            // flag.
            if (network.equals("facebook")) assertFalse(invites.isAdReady());
        }
        ShadowLog.clear();
        // A last launch and teardown with a cleared log shows that destroying the gallery screen
        // shows no ad.
        launch().pause().stop().destroy();
        assertFalse("closing the gallery shows no ad", adShown());
    }

    @Test
    public void aCreditWithNoWaitShowsTheAdAtOnce() throws Exception {
        WallpaperActivity screen = launch().get();
        // "bricks" is changed after launch and before browsing, and with waits of "0,0" the credit
        // starts no wait screen, so browseToCredit returns null.
        prefs().edit().putString("bricks", "0,0").apply();
        assertNull(browseToCredit(screen));
        assertTrue(adShown());
        assertEquals(1, prefs().getLong("amid", 0));
    }

    @Test
    public void unlockCountsAndShowsTheAdAfterItsWaitUntilTheDailyCap() throws Exception {
        WallpaperActivity screen = launch().get();
        // Setting a wallpaper may start other screens first, so starts are skipped until the chen
        // intent comes up.
        screen.findViewById(R.id.mock).performClick();
        Intent gate = shadowOf(screen).getNextStartedActivity();
        while (!gate.getComponent().getClassName().equals(chen.class.getName())) {
            gate = shadowOf(screen).getNextStartedActivity();
        }
        chen unlock = open(chen.class, gate).get();
        unlock.findViewById(R.id.idea).performClick();
        assertEquals(1, prefs().getLong("butterfly", 0));
        assertEquals(1, prefs().getLong("rake", 0));
        // The unlock button's wait is the second "bricks" value, 2000 ms.
        passWaitScreen(unlock, shadowOf(unlock).getNextStartedActivityForResult(), 2000);

        // interstitialAd is a static field, read here by reflection. Three onAdLeftApplication
        // calls bring getShownCount to 3; at that count a new gate's unlock click finishes the
        // screen and leaves "butterfly" at 1.
        Field admob = invites.class.getDeclaredField("interstitialAd");
        admob.setAccessible(true);
        for (int click = 0; click < 3; click++) {
            ((InterstitialAd) admob.get(null)).getAdListener().onAdLeftApplication();
        }
        assertEquals(3, invites.getShownCount(unlock));
        chen capped = open(chen.class, gate).get();
        capped.findViewById(R.id.idea).performClick();
        assertTrue(capped.isFinishing());
        assertEquals(1, prefs().getLong("butterfly", 0));
    }

    @Test
    public void waitScreenWithoutExtrasReturnsAtOnce() {
        // With no "zebra" extra there is no delay: the screen finishes at once with RESULT_OK.
        revolving screen = open(revolving.class, new Intent()).get();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
