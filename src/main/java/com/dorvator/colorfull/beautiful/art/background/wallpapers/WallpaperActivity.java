/*
 * Shows a gallery of bundled wallpaper thumbnails with a full-size preview, and lets the user set,
 * download or share the selected wallpaper. onCreate builds the two resource id lists, wires the
 * gallery and three buttons, and copies an ad configuration from string resources into
 * SharedPreferences; when Play services are present, a single Firebase read can replace it.
 * Selecting a thumbnail starts a WallpaperLoadTask that decodes the full image off the main thread
 * and swaps it into the preview. Binding thumbnails counts views and periodically calls
 * consumeCredit, which asks invites to show an ad and then blocks further previews until the next
 * onResume. On API 23 and later, download and share may first wait on a storage permission
 * request, and onRequestPermissionsResult finishes them.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and button click listener, so onItemSelected and
 * onClick both run on this single instance.
 */
public class WallpaperActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Preview bitmap now shown in previewView; WallpaperLoadTask recycles it before a newer one
     * replaces it.
     */
    private Bitmap currentBitmap;
    private ImageView previewView;
    /**
     * Task decoding the latest selection; it is set back to null through setLoader once its bitmap
     * is shown, and is cancelled when a newer selection arrives or in onDestroy.
     */
    private WallpaperLoadTask loader;
    /**
     * Drawable ids resolved from the name arrays in initResources; a gallery position indexes
     * wallpaperResIds for full images and thumbnailResIds for thumbnails, so both lists are read
     * at the same position.
     */
    private ArrayList<Integer> wallpaperResIds;
    private ArrayList<Integer> thumbnailResIds;
    private Gallery gallery;

    /**
     * Counts getView calls since the last consumeCredit trigger; ThumbnailAdapter resets it to 0
     * when it reaches the stored "fateen" value.
     */
    int viewCounter=0;
    SharedPreferences prefs;
    aggressive config;
    FirebaseDatabase database;
    SharedPreferences.Editor editor;
    String institute;
    String wallpaperName;
    /**
     * Action waiting on the storage permission result: 1 means download, 2 means share.
     */
    int pendingAction;
    /**
     * creditUsed is set once consumeCredit has asked for an ad and is cleared in onResume; while
     * it is set, neither another credit nor a new preview load happens.
     */
    boolean wasPaused, creditUsed;
    /**
     * Kept as a field so the Firebase callback compares the same 1 to 100 roll that onCreate used
     * against the local config.
     */
    long randomRoll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is attached below, since ThumbnailAdapter.getCount reads
        // thumbnailResIds.
        initResources();
        setContentView(R.layout.ultrasound);
        int appVersion=0;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        gallery = findViewById(R.id.guestbook);
        gallery.setAdapter(new ThumbnailAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.mock).setOnClickListener(this);
        findViewById(R.id.adway).setOnClickListener(this);
        findViewById(R.id.treo).setOnClickListener(this);
        previewView = findViewById(R.id.kusumesh);
        viewCounter=0;
        prefs = getSharedPreferences(getString(R.string.enforced), MODE_PRIVATE);
        config = new aggressive();
        config.adNetwork = getString(R.string.macdonald);
        config.adUnitId = getString(R.string.cater);
        // Numeric config values come from string resources; a string that is not a valid long
        // makes Long.parseLong throw and onCreate fail.
        config.sessions = Long.parseLong( getString(R.string.dram));
        config.purchases = Long.parseLong( getString(R.string.patakin));
        config.launches = Long.parseLong( getString(R.string.sexy));
        config.adsShown = Long.parseLong(getString(R.string.newbies));
        config.threshold = Long.parseLong(getString(R.string.cook));
        config.mode = getString(R.string.blonde);
        config.target = getString(R.string.branson);
        config.developerId = getString(R.string.basics);
        config.region= getString(R.string.combines);
        editor = prefs.edit();
        // Each launch resets the counters "amid", "butterfly", "stimulate", "indrakanta" and
        // "bigger" to 0 and copies the local config into preferences, so the checks below read
        // values written in this same launch.
        editor.putLong("theirs", prefs.getLong("wellness", 0)+1);
        editor.putLong("amid", 0);
        editor.putLong("butterfly", 0);
        editor.putLong("stimulate", 0);
        editor.putLong("indrakanta", 0);
        editor.putLong("bigger", 0);
        editor.putString("suction", config.adNetwork);
        editor.putString("cortex", config.adUnitId);
        editor.putLong("sourish", config.sessions);
        editor.putLong("currencies", config.purchases);
        editor.putLong("fateen", config.launches);
        editor.putLong("kindly", config.adsShown);
        editor.putLong("dwelling", config.threshold);
        editor.putString("tasmania", config.mode);
        editor.putString("arrest", config.target);
        editor.putString("attitudes", config.developerId);
        editor.putString("bricks", config.region);

        invites.resetLoadCount();

        // roll 1..100 against the configured percentage
        Random r = new Random();
        randomRoll = r.nextInt(100)+1;
        // With sessions 30, rolls 31 to 100 zero "currencies"; with "butterfly" also reset to 0,
        // consumeCredit then finds no quota because "amid" can't be below 0.
        if(randomRoll>config.sessions){
            editor.putLong("currencies", 0);
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values, so the read on the next line sees them.
        editor.apply();
        // getString on "cortex" cannot return null here because it was just written; an ad load is
        // requested only while invites reports fewer than 3 shown, a unit id is set, and either
        // counter permits ads.
        if(invites.getShownCount(this)<3 && !prefs.getString("cortex", null).equals("") && (prefs.getLong("currencies", 0)!=0 || prefs.getLong("butterfly", 0)!=0)){
            invites.setAdNetwork(prefs.getString("suction", null));
            invites.loadAd(prefs.getString("cortex", null), this);
        }
        try {
            if (isPlayServicesAvailable(this)){
                // get configuration from firebase
                database = FirebaseDatabase.getInstance();
                // The node key joins "VC" with the same string used as the preferences file name.
                final DatabaseReference myRef = database.getReference("VC"+getString(R.string.enforced));

                // Read from the database
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");

                        // getValue maps the node's children onto aggressive's fields; a missing
                        // node yields null and takes the upload branch below.
                        aggressive firebaseConfig = dataSnapshot.getValue(aggressive.class);
                        if(firebaseConfig!=null) {
                            // Remote values overwrite the local ones written in onCreate;
                            // "wellness" is set here and read into "theirs" on the next launch.
                            editor = prefs.edit();
                            editor.putLong("wellness", prefs.getLong("openCount", 0) + 1);
                            editor.putLong("amid", 0);
                            editor.putLong("butterfly", 0);
                            editor.putString("suction", firebaseConfig.adNetwork);
                            editor.putString("cortex", firebaseConfig.adUnitId);
                            editor.putLong("sourish", firebaseConfig.sessions);
                            editor.putLong("currencies", firebaseConfig.purchases);
                            editor.putLong("fateen", firebaseConfig.launches);
                            editor.putLong("kindly", firebaseConfig.adsShown);
                            editor.putLong("dwelling", firebaseConfig.threshold);
                            editor.putString("tasmania", firebaseConfig.mode);
                            editor.putString("arrest", firebaseConfig.target);
                            editor.putString("attitudes", firebaseConfig.developerId);
                            editor.putString("bricks", firebaseConfig.region);
                            // The same roll is checked against the remote sessions value, and this
                            // time "kindly" is zeroed as well as "currencies".
                            if(randomRoll>firebaseConfig.sessions){
                                editor.putLong("currencies", 0);
                                editor.putLong("kindly", 0);
                            }
                            editor.apply();

                            // Unlike the earlier check, only "currencies" is tested, since
                            // "butterfly" was just reset to 0.
                            if (invites.getShownCount(WallpaperActivity.this) < 3 && !prefs.getString("cortex", null).equals("")
                                    && prefs.getLong("currencies", 0) != 0) {
                                invites.setAdNetwork(prefs.getString("suction", null));
                                invites.loadAd(prefs.getString("cortex", null), WallpaperActivity.this);
                            }
                        }
                        else {
                            // no remote configuration yet: upload the local defaults
                            // With no remote node yet, the local defaults are uploaded so later
                            // launches read them as the remote config.
                            myRef.setValue(config);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        Log.e("ContentValues", "Failed to read app title value.", error.toException());
                    }
                });
            }
        }
        catch(Exception e){
            // Any exception from the Play services check or the Firebase setup is swallowed, so
            // the screen still opens with the local config.
            System.out.println("Exception occurred");
        }
    }

    /**
     * onRequestPermissionsResult reads only the first grant result, which belongs to
     * WRITE_EXTERNAL_STORAGE, the first entry here.
     */
    private void requestStoragePermission() {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * Only write access is checked; on API 23 and later this decides whether download and share
     * run at once or wait for a request.
     */
    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Static helpers let WallpaperLoadTask update the activity's private fields from
     * onPostExecute.
     */
    static void setCurrentBitmap(WallpaperActivity t, Bitmap b) {
        t.currentBitmap = b;
    }

    static void setLoader(WallpaperActivity t, WallpaperLoadTask w) {
        t.loader = w;
    }

    /**
     * The parameter is a gallery position used as an index into wallpaperResIds;
     * try-with-resources closes the stream whether setWallpaper succeeds or throws.
     */
    private void applyWallpaper(int resId) {
        try (InputStream in = getResources().openRawResource(wallpaperResIds.get(resId))) {
            setWallpaper(in);
            // RESULT_OK and the follow-up screen happen only when setWallpaper returned without an
            // IOException.
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("printing System", "pediatric to set wallpaper: " + e);
        }
    }

    /**
     * Gives out at most one ad per resume. The quota holds while "amid" is below "currencies" or
     * "butterfly" is nonzero, and only while "ratingCount" is below 1. With "currencies" 2, calls
     * with "amid" at 0 and 1 pass and increment it; the third is refused.
     */
    private void consumeCredit(){
        if((prefs.getLong("amid", 0)<prefs.getLong("currencies",0) || prefs.getLong("butterfly", 0) != 0) && prefs.getLong("ratingCount", 0) < 1) {
            if(invites.isAdReady() && invites.getShownCount(this)<3 && !creditUsed) {
                // The first comma-separated field of "bricks" is parsed as a long, so "5,9" passes
                // 5; a missing or non-numeric field throws NumberFormatException.
                invites.showAdOrWait(Long.parseLong(prefs.getString("bricks","").split(",")[0]));
                editor = prefs.edit();
                editor.putLong("amid", prefs.getLong("amid", 0) + 1);
                editor.putLong("awaiting", prefs.getLong("mute", 0)+1);
                editor.apply();
                // Blocks further credits and preview loads until onResume clears the flag.
                creditUsed=true;
            }
        }
    }    private void loadResourceIds(Resources res, String pkg, int wallpaperNamesResId, int thumbnailNamesResId) {
        // Each name is looked up as a drawable in the given package, and names with no drawable
        // (id 0) are skipped, so a list can be shorter than its name array.
        String[] extras = res.getStringArray(wallpaperNamesResId);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, "drawable", pkg);
            if (resId != 0) {
                wallpaperResIds.add(resId);
            }
        }


        // The thumbnail names are resolved the same way into the second list.
        extras = res.getStringArray(thumbnailNamesResId);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, "drawable", pkg);
            if (resId != 0) {
                thumbnailResIds.add(resId);
            }
        }

    }

    private void initResources() {
        // Capacity 24 is only an initial size; the lists grow to fit however many names resolve.
        thumbnailResIds = new ArrayList<>(24);
        wallpaperResIds = new ArrayList<>(24);

        final Resources res = getResources();
        final String packageName = this.getApplication().getPackageName();

        loadResourceIds(res, packageName, R.array.describe, R.array.defining);

    }

    /**
     * Stores a message under "distinct", bumps two counters and starts chen; it runs only after
     * setWallpaper succeeds.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("distinct", "Your wallpaper is set successfully.");
        editor.putLong("stimulate", prefs.getLong("stimulate", 0)+1);
        editor.putLong("prevailing",prefs.getLong("prevailing",0)+1);
        editor.apply();
        Intent i = new Intent(WallpaperActivity.this, chen.class);
        startActivity(i);
    }
    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        // The path in the message is built the same way as in downloadWallpaper and relies on
        // wallpaperName, which downloadWallpaper sets before it returns true.
        editor.putString("distinct", "Your wallpaper is downloaded as Download/"+getString(R.string.gatherings)+"_" + wallpaperName + ".jpg");
        editor.putLong("indrakanta", prefs.getLong("indrakanta", 0)+1);
        editor.putLong("pooh", prefs.getLong("pooh", 0)+1);
        editor.apply();
        Intent i = new Intent(WallpaperActivity.this, chen.class);
        startActivity(i);
    }
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A running or pending decode is cancelled so an older, slower result can't replace the
        // newer selection's preview.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel();
        }
        // After a credit is used no preview is decoded, so the preview stays on the last image
        // until onResume.
        if(!creditUsed) {
            loader = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mock:
                    // Every action here uses gallery.getSelectedItemPosition as the index into
                    // wallpaperResIds.
                    applyWallpaper(gallery.getSelectedItemPosition());
                    break;
                case R.id.adway:
                    // Below API 23, storage permissions are granted at install, so the file is
                    // written at once.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        if (downloadWallpaper(gallery.getSelectedItemPosition()))
                            onWallpaperDownloaded();
                    }
                    else {

                    if(hasStoragePermission()){
                        if (downloadWallpaper(gallery.getSelectedItemPosition()))
                            onWallpaperDownloaded();
                    }
                    else {
                        // The pending action is remembered so onRequestPermissionsResult can
                        // finish the download after the user grants access.
                        pendingAction=1;
                        requestStoragePermission();
                    }
                    }

                    break;
                case R.id.treo:
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else {

                        if(hasStoragePermission())
                            shareWallpaper(gallery.getSelectedItemPosition());
                    else {
                        // Share waits on the same permission and resumes with pendingAction 2.
                        pendingAction=2;
                        requestStoragePermission();
                    }
                    }

                    break;
            }

    }

    /**
     * Re-encodes the full wallpaper as PNG into cache/images/image.png, overwriting any earlier
     * share, then sends it through a FileProvider URI with read permission granted to the
     * receiving app.
     */
    private void shareWallpaper(int position) {
        InputStream in = getResources().openRawResource(wallpaperResIds.get(position));
        Bitmap bitmap= BitmapFactory.decodeStream(in);
        try (in) {
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(getCacheDir(), "images");
        // The authority must match a FileProvider declared for the app, and its paths must cover
        // cache/images; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.dorvator.colorfull.beautiful.art.background.wallpapers", new File(file, "image.png"));
        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider derives the type from the file extension, so this resolves to
            // image/png.
            shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming clears creditUsed, which allows previews and one more consumeCredit again, and
        // requests an ad load under the same rule as onCreate.
        wasPaused=false;
        creditUsed=false;
        if(invites.getShownCount(this)<3 && !prefs.getString("cortex", null).equals("") && (prefs.getLong("currencies", 0)!=0 || prefs.getLong("butterfly", 0)!=0)){
            invites.setAdNetwork(prefs.getString("suction", null));
            invites.loadAd(prefs.getString("cortex", null), this);
        }
    }
    @Override
    protected void onDestroy() {
        // The ad is torn down first; an unfinished loader is cancelled so its result is not
        // delivered to a destroyed activity.
        invites.destroyAd();
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }
    /**
     * Decodes one full-size wallpaper off the main thread; the result is applied only if neither
     * the task nor the decode was cancelled.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        WallpaperActivity activity;
        BitmapFactory.Options decodeOptions;

        WallpaperLoadTask(WallpaperActivity activity) {
            this.activity = activity;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            // Full 32-bit colour with no dithering during decode; dithering is turned on later on
            // the shown drawable.
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abort a decode already in progress, then cancels the task with
         * interruption allowed.
         */
        void cancel() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                // A cancelled task or an OutOfMemoryError yields null, which onPostExecute
                // ignores.
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperResIds.get(params[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            if (!isCancelled() && !decodeOptions.mCancel) {
                // Everything is awesome, now we actually assign the preview Bitmap to imageView
                if (activity.currentBitmap != null) activity.currentBitmap.recycle();
                ImageView view = activity.previewView;
                view.setImageBitmap(b);
                setCurrentBitmap(activity, b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the loader marks that no decode is in flight.
                setLoader(activity, null);
            } else {
                // A bitmap decoded for a cancelled request is recycled instead of being shown.
                b.recycle();
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // when permission is granted, proceed with the pending download or share
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // A denial does nothing here, and the user must tap again to be asked again.
        if (pendingAction == 1) {
            if (downloadWallpaper(gallery.getSelectedItemPosition()))
                onWallpaperDownloaded();
        }
        if (pendingAction == 2)
            shareWallpaper(gallery.getSelectedItemPosition());
    }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on to invites.onAdActivityResult.
        invites.onAdActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves thumbnails by position and also triggers consumeCredit, since every getView call
     * counts toward "fateen".
     */
    private class ThumbnailAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        WallpaperActivity activity;

        ThumbnailAdapter(WallpaperActivity activity) {
            super();
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The gallery size follows the thumbnail list, not the wallpaper list.
            return activity.thumbnailResIds.size();
        }

        @Override
        public Object getItem(int position) {
            // The position itself serves as both item and id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // viewCounter here is the enclosing activity's field, the same one read as
            // activity.viewCounter. With "fateen" 5, every fifth bound thumbnail calls
            // consumeCredit; a value of 0 or below never matches, since the counter is at least 1
            // after the increment.
            viewCounter++;
            if(activity.viewCounter == prefs.getLong("fateen",0)){
                activity.consumeCredit();
                activity.viewCounter =0;
            }
            ImageView imageView;
            // Recycled views are reused; new ones are inflated without being attached, as the
            // gallery adds them itself.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.nripendra, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int thumbRes = activity.thumbnailResIds.get(position);
            imageView.setImageResource(thumbRes);
            Drawable thumbDrawable = imageView.getDrawable();
            // A thumbnail that fails to load leaves a null drawable; it is logged and the empty
            // view is still returned.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("printing System",
                        String.format("languages decoding thumbnail resId=%d for wallpaper #%d",
                                thumbRes, position));
            }
            return imageView;
        }
    }

    /**
     * Copies the raw resource for the selected name into the public Downloads directory and
     * returns true on success, or false after an IOException.
     */
    private boolean downloadWallpaper(int position){
        InputStream raw = getResources().openRawResource(wallpaperResIds.get(position));
        Bitmap bitmap= BitmapFactory.decodeStream(raw);

        String[] wallpaperNames = getResources().getStringArray(R.array.describe);
        // wallpaperName is stored before copying because onWallpaperDownloaded builds its message
        // from it.
        wallpaperName = wallpaperNames[position];
        String folderName = getString(R.string.gatherings);
        String destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + folderName;
        // The folder name becomes a file prefix, not a subdirectory: folder "Art" and name "sky"
        // give Download/Art_sky.jpg.
        String fileName = destinationPath+"_"+wallpaperName+".jpg";

        // The copied bytes come from looking the name up again as a drawable, so the file holds
        // the resource's stored encoding unchanged.
        int id=getResources().getIdentifier(wallpaperName,"drawable",getPackageName());
        File file = new File(fileName);
        InputStream in =getResources().openRawResource(id);
        try (raw) {
            copyStream(in, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Parent directories are created first; the input is copied in 1 KB chunks until read returns
     * no more bytes, both streams are closed, and the file is then passed to the media scanner.
     */
    public void copyStream(InputStream in, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(file);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            outputStream.write(buf, 0, len);
        }
        in.close();
        outputStream.close();
        insertMediaImage(file);
    }

    private void insertMediaImage(File file) {
        // Registers the file with the media store so gallery apps list it. The media store takes
        // no file path in an insert, so the file is scanned instead.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false when creation
     * fails.
     */
    public static boolean ensureDirectory(String directory) {
        File dir = new File(directory);
        boolean result = true;
        if (!dir.exists()) {
            result = dir.mkdirs();
            if (!result) {
                Log.e("rankings :: ", "flowering creating Image folder");
            }
        }
        return result;
    }

    /**
     * True only when the check returns ConnectionResult.SUCCESS; any other code, such as a missing
     * or outdated service, gives false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        int resultCode =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
           return false;
        }
        return true;
    }
}
