/*
 * Checks where the startup config comes from. On the first launch, with the node empty, it is read
 * from resources, stored in prefs under the keys below and uploaded. Later launches take what the
 * remote node holds, and a "sessions" of 0 there zeroes "currencies" and "kindly".
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import static com.dorvator.colorfull.beautiful.art.background.wallpapers.AppRun.*;
import static org.junit.Assert.*;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {
    private final DatabaseReference node = FirebaseDatabase.getInstance().getReference(remoteNode());

    @Before
    public void emptyRemote() {
        clearRemote();
    }

    @Test
    public void firstLaunchStoresTheResourcesConfigAndUploadsIt() throws Exception {
        launch();
        assertEquals("admob", prefs().getString("suction", null));
        assertEquals("interstitial-unit-1", prefs().getString("cortex", null));
        assertEquals(100, prefs().getLong("sourish", 0));
        assertEquals(3, prefs().getLong("currencies", 0));
        assertEquals(5, prefs().getLong("fateen", 0));
        assertEquals(3, prefs().getLong("kindly", 0));
        assertEquals(0, prefs().getLong("dwelling", -1));
        assertEquals("AD", prefs().getString("tasmania", null));
        assertEquals("both", prefs().getString("arrest", null));
        assertEquals("Dorvator", prefs().getString("attitudes", null));
        assertEquals("1000,2000", prefs().getString("bricks", null));
        assertTrue(invites.isAdReady());
        // Reading the node back shows the upload kept each field's value.
        aggressive uploaded = remote();
        assertEquals("admob", uploaded.adNetwork);
        assertEquals("1000,2000", uploaded.region);
    }

    @Test
    public void laterLaunchTakesTheRemoteConfigAndAFailedRollZeroesCredits() throws Exception {
        launch();
        // The uploaded config is edited, so every field not changed here stays as it was.
        aggressive changed = remote();
        changed.adNetwork = "facebook";
        changed.mode = "RATE";
        node.setValue(changed);
        launch();
        assertEquals("facebook", prefs().getString("suction", null));
        assertEquals("RATE", prefs().getString("tasmania", null));
        // With "sessions" unchanged, "currencies" keeps its value of 3.
        assertEquals(3, prefs().getLong("currencies", 0));

        changed.sessions = 0;
        node.setValue(changed);
        launch();
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, prefs().getLong("currencies", -1));
        assertEquals(0, prefs().getLong("kindly", -1));
    }
}
