/*
 * Checks the gallery screen's three jobs: previewing the selected wallpaper, setting it as the
 * system wallpaper, and downloading or sharing its image once storage permission is granted.
 * Wallpapers are told apart by the colour of one pixel. The expected colour is decoded from the
 * drawable named at that position in R.array.describe and compared with the preview, the system
 * wallpaper or the shared file. started() drains the activity starts recorded since its last call,
 * so each check sees only the starts its own click caused; every finished job must also open the
 * chen screen. Each test launches afresh with the remote node emptied.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import static com.dorvator.colorfull.beautiful.art.background.wallpapers.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Drawable resource names by gallery position, used for both the expected pixels and the
     * download file names.
     */
    private final String[] names = app.getResources().getStringArray(R.array.describe);
    private WallpaperActivity screen;
    private ShadowActivity shadow;
    /**
     * Set by started() as a side effect: the last chooser intent it drained.
     */
    private Intent chooser;

    @Before
    public void start() throws Exception {
        clearRemote();
        screen = launch().get();
        shadow = shadowOf(screen);
    }

    private int resId(int position) {
        // getIdentifier returns 0 when no drawable has this name, and decoding id 0 then fails.
        return app.getResources().getIdentifier(names[position], "drawable", app.getPackageName());
    }

    private int colour(int position) {
        // Pixel (4, 4) is the fingerprint, so these checks rely on wallpapers at different
        // positions differing there.
        return BitmapFactory.decodeResource(app.getResources(), resId(position)).getPixel(4, 4);
    }

    /** The screens started since the last call: a credit may open the wait screen beside them. */
    private List<String> started() {
        List<String> started = new ArrayList<>();
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            // A chooser intent has no component, so its action is recorded instead of a class
            // name.
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser = i;
        }
        return started;
    }

    @Test
    public void browseListsEveryWallpaperAndPreviewsTheSelectedOne() throws Exception {
        Gallery gallery = screen.findViewById(R.id.guestbook);
        // The count comes from R.array.defining, a different array from the names in
        // R.array.describe.
        assertEquals(app.getResources().getStringArray(R.array.defining).length, gallery.getCount());
        ImageView preview = screen.findViewById(R.id.kusumesh);
        assertEquals(colour(0), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(4, 4));
        select(screen, 2);
        assertEquals(colour(2), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(4, 4));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheSystemOneAndOpensTheGate() throws Exception {
        // Two sets, so each counter below should read 2.
        for (int position : new int[] {1, 2}) {
            select(screen, position);
            screen.findViewById(R.id.mock).performClick();
            Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(colour(position), set.getPixel(4, 4));
            assertTrue(started().contains(chen.class.getName()));
        }
        assertEquals("Your wallpaper is set successfully.", prefs().getString("distinct", null));
        // "stimulate" and "prevailing" each go up by one per set; "distinct" holds the latest
        // message.
        assertEquals(2, prefs().getLong("stimulate", 0));
        assertEquals(2, prefs().getLong("prevailing", 0));
    }

    @Test
    public void downloadAsksForStorageThenCopiesTheBytesUnchanged() throws Exception {
        select(screen, 1);
        screen.findViewById(R.id.adway).performClick();
        // The first download click only asks for permission with code 101; no gate opens until it
        // is granted.
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);
        assertFalse(started().contains(chen.class.getName()));
        // The download for position 1 is carried out when the grant arrives, not by a second
        // click.
        grantStorage();
        assertDownloaded(1);
        // Later downloads ask nothing more, and downloading position 1 again writes the same file
        // name.
        select(screen, 2);
        screen.findViewById(R.id.adway).performClick();
        assertDownloaded(2);
        select(screen, 1);
        screen.findViewById(R.id.adway).performClick();
        assertDownloaded(1);
    }

    private void grantStorage() {
        // Robolectric does not answer permission requests, so the permissions are granted on the
        // shadow and the result callback is called directly. A new int array is all zeros, which
        // equals PERMISSION_GRANTED, as the assert confirms.
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        screen.onRequestPermissionsResult(101, asked, granted);
        assertEquals(PackageManager.PERMISSION_GRANTED, granted[0]);
    }

    private void assertDownloaded(int position) throws Exception {
        // The name is the "gatherings" string, "_", the drawable's name and ".jpg".
        String name = app.getString(R.string.gatherings) + "_" + names[position] + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // Comparing raw resource bytes with the file's bytes requires a plain copy with no
        // re-encoding.
        try (InputStream in = app.getResources().openRawResource(resId(position))) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The saved path must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertEquals("Your wallpaper is downloaded as Download/" + name, prefs().getString("distinct", null));
        assertTrue(started().contains(chen.class.getName()));
    }

    @Test
    public void shareAsksForStorageThenSendsTheImageThroughTheFileProvider() throws Exception {
        select(screen, 1);
        screen.findViewById(R.id.treo).performClick();
        // Before the grant no chooser is started.
        assertFalse(started().contains(Intent.ACTION_CHOOSER));
        grantStorage();
        assertShared(1);
        select(screen, 2);
        screen.findViewById(R.id.treo).performClick();
        assertShared(2);
    }

    private void assertShared(int position) throws Exception {
        // Cleared first, so a chooser left from an earlier share cannot pass this check.
        chooser = null;
        assertTrue(started().contains(Intent.ACTION_CHOOSER));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name, so the app's file provider must be declared
        // under it.
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertEquals(uri, send.getData());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The image is written to one cache file, images/image.png, so each share overwrites the
        // last; the decode below checks it holds this position's wallpaper.
        assertTrue(new File(app.getCacheDir(), "images/image.png").isFile());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(colour(position), BitmapFactory.decodeStream(in).getPixel(4, 4));
        }
    }
}
