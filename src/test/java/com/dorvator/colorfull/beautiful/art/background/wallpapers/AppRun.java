package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** Runs the app as a user does: from the launcher activity, with the main looper idled. */
final class AppRun {
    private AppRun() {}

    static String remoteNode() {
        return "VC" + RuntimeEnvironment.getApplication().getString(R.string.enforced);
    }

    /** The remote database lives for the process, and so across tests: each test starts it empty. */
    static void clearRemote() {
        FirebaseDatabase.getInstance().getReference(remoteNode()).setValue(null);
        ShadowLog.clear();
    }

    /** What the remote node holds, read as the app reads it. */
    static aggressive remote() {
        aggressive[] read = new aggressive[1];
        FirebaseDatabase.getInstance().getReference(remoteNode()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(aggressive.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        });
        idle();
        return read[0];
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.enforced), 0);
    }

    static ActivityController<WallpaperActivity> launch() throws InterruptedException {
        ActivityController<WallpaperActivity> c = Robolectric.buildActivity(WallpaperActivity.class).setup();
        idle();
        ImageView preview = c.get().findViewById(R.id.kusumesh);
        await(() -> preview.getDrawable() != null);
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work done off the main thread (the preview's decode) to reach the screen. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static void select(WallpaperActivity a, int position) throws InterruptedException {
        Gallery gallery = a.findViewById(R.id.guestbook);
        ImageView preview = a.findViewById(R.id.kusumesh);
        Object before = preview.getDrawable();
        gallery.setSelection(position);
        idle();
        await(() -> preview.getDrawable() != before);
    }

    /** Opens the screen an activity started, as Android would. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent started) {
        ActivityController<T> c = Robolectric.buildActivity(type, started).setup();
        idle();
        return c;
    }

    static boolean adShown() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("interstitial shown"));
    }
}
