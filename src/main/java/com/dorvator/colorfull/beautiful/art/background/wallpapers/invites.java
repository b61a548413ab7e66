/*
 * Wraps three interstitial ad SDKs (AdMob, Facebook Audience Network and IronSource) and picks one
 * by a lowercased network name. A caller sets the network, calls loadAd with a unit id and an
 * activity, checks isAdReady, and then calls showAdOrWait. That call either shows the ad at once
 * or starts the revolving countdown, and onAdActivityResult shows the ad when the countdown
 * returns RESULT_OK. All state lives in static fields, so only one ad and one activity are held at
 * a time and each loadAd call replaces them. AdMob leave-application events and Facebook clicks
 * increment a per-day counter in the "benchmarks" preferences, and getShownCount reads that same
 * day's key.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

@SuppressWarnings("CanBeFinal")
public class invites
{
    private static String adNetwork;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static AdRequest adRequest;
    private static InterstitialAd interstitialAd;
    /**
     * Set from the activity in loadAd; the click listeners and the wait screen intent use it
     * later.
     */
    private static Context appContext;
    private static Activity activity;
    /**
     * Counts loadAd calls since start or since the last reset; isAdReady treats zero as "not
     * loaded", and IronSource is set up only on the first call.
     */
    private static int loadCount=0;
    @SuppressLint("SimpleDateFormat")
    public static long getShownCount(Activity activity) {
        // The key is "boundaries" followed by the local date as yyyy-mm-dd with the hyphens
        // removed, so each calendar day starts a fresh count at zero.
        SharedPreferences prf=activity.getSharedPreferences("benchmarks", Context.MODE_PRIVATE);
        /******** read today's shown count   ************/
        String key="boundaries"+ new Date(System.currentTimeMillis()).toString().replace("-","");
        return prf.getLong(key, 0);
    }


    public static void setAdNetwork(String _adNetworkId) {
        // Lowercased so that each switch below matches the network name regardless of its case.
        adNetwork=_adNetworkId.toLowerCase();
    }
    public static void resetLoadCount() {
        // After a reset, isAdReady reports false until loadAd runs again, and the next IronSource
        // load repeats init and sets the listener again.
        loadCount=0;
    }
    public static void loadAd(String interstitialAdId, Activity activity) {
        try{
            invites.activity=activity;
            appContext =activity;
            // Incremented before the switch, so the IronSource branch sees 1 on the first call.
            loadCount++;
            switch (adNetwork) {
                case "admob":
                    interstitialAd = new InterstitialAd(activity);
                    interstitialAd.setAdUnitId(interstitialAdId);

                    adRequest = new AdRequest.Builder().build();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }
                        @Override
                        public void onAdClosed() {
                            // Requests a new ad as soon as one is closed, so a later show has one
                            // loaded.
                            adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                        }

                        @Override
                        public void onAdFailedToLoad(int _i) {

                        }

                        @SuppressLint("SimpleDateFormat")
                        @Override
                        public void onAdLeftApplication() {
                            long action_count;
                            SharedPreferences prf = appContext.getSharedPreferences("benchmarks", Context.MODE_PRIVATE);
                /******** Store user's action count *********/
                            String key = "boundaries" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            action_count = prf.getLong(key, 0);
                            SharedPreferences.Editor editor = prf.edit();
                            editor.putLong(key, ++action_count);
                            editor.apply();
                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });

                    interstitialAd.loadAd(adRequest);
                    break;
                case "facebook":
                    facebookAd = new com.facebook.ads.InterstitialAd(activity, interstitialAdId);

                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @SuppressLint("SimpleDateFormat")
                        @Override
                        public void onAdClicked(Ad arg0) {
                            long action_count;
                            SharedPreferences prf = appContext.getSharedPreferences("benchmarks", Context.MODE_PRIVATE);
                /******** Store user's action count *********/
                            String key = "boundaries" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            action_count = prf.getLong(key, 0);
                            SharedPreferences.Editor editor = prf.edit();
                            editor.putLong(key, ++action_count);
                            editor.apply();
                        }

                        @Override
                        public void onAdLoaded(Ad arg0) {

                        }

                        @Override
                        public void onError(Ad arg0, AdError arg1) {
                            // Shows the SDK's error message to the user as a long toast.
                            Toast.makeText(
                                    appContext,
                                    "languages: " + arg1.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad arg0) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad arg0) {
                            // Reloads after dismissal, as the AdMob branch does on close.
                            facebookAd.loadAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad arg0) {

                        }
                    });
                    facebookAd.loadAd();
                    break;
                case "ironsource":

                    // IronSource is initialized and given its listener only once per run, while
                    // loadInterstitial below runs on every call.
                    if (loadCount == 1) {
                        IronSource.init(activity, interstitialAdId);

                        IronSource.setInterstitialListener(new InterstitialListener() {

                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                // Reloads after closing so the next showInterstitial has an ad
                                // ready.
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                    }
                    IronSource.loadInterstitial();
                    break;
                default:
                    System.out.println("absolute invites TYPE. CHECK IF invites TYPE IS SET BY setADType");
                    break;
            }
        }
        catch (Exception e){
            // Any exception from the SDK calls or the switch is printed and swallowed, leaving no
            // new ad loading.
            System.out.println("refreshing occurred");
        }
    }
    public static boolean isAdReady(){
        try{
            // False before any load, so callers can test readiness without a loaded SDK object.
            if(loadCount==0)
                return false;

            switch(adNetwork){
                case "admob":
                    return interstitialAd.isLoaded();
                case "facebook":
                    return facebookAd.isAdLoaded();
                case "ironsource":
                    return IronSource.isInterstitialReady();
                default:
                    System.out.println("absolute invites TYPE. CHECK IF invites TYPE IS SET BY setADType");
                    return false;
            }
        }
        catch (Exception e) {
            System.out.println("refreshing occurred");
            return false;
        }
    }
    public static void showAdOrWait(long waitMillis){
        try{
            if(waitMillis!=0){
                Intent intent = new Intent(appContext, revolving.class);
                // The wait time travels in the "zebra" extra, which revolving reads as its
                // countdown length.
                intent.putExtra("zebra", waitMillis);
                // Started from the activity stored by loadAd, so that activity receives the result
                // and must forward it to onAdActivityResult.
                activity.startActivityForResult(intent, 789);
            }
            else
                showLoadedAd();
        }
        catch (Exception e){
            System.out.println("refreshing occurred");
        }
    }
    public static void destroyAd() {
        // Guarded because onDestroy can run when no network was ever set; only Facebook ads need
        // an explicit destroy here.
        if(adNetwork!=null)
            switch (adNetwork) {
                case "admob":
                    break;
                case "facebook":
                    if(facebookAd!=null)
                        facebookAd.destroy();
                    break;
                case "ironsource":
                    break;
                default:
                    System.out.println("painting invites TYPE. CHECK IF invites TYPE IS SET BY setADType");
                    break;
            }
    }
    static void onAdActivityResult(int requestCode, int resultCode, Intent data){
        // 789 matches the request code used in showAdOrWait; other results are ignored.
        if (requestCode==789) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }
    static void showLoadedAd(){
        // Shows whatever the chosen SDK holds; the null checks skip networks whose ad object was
        // never created.
        switch(adNetwork) {
            case "admob":
                if(interstitialAd!=null)
                    interstitialAd.show();
                break;
            case "facebook":
                if(facebookAd!=null)
                    facebookAd.show();
                break;
            case "ironsource":
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("absolute invites TYPE. CHECK IF invites TYPE IS SET BY setADType");
                break;
        }
    }
}
