/*
 * Runs a prompt screen that uses counters kept in shared preferences to send the user to the app's
 * store page, to the developer page or to the charger activity, and may preload an interstitial
 * through invites. onCreate reads every counter into fields and into an aggressive settings
 * object, lays out the buttons, picks the rating image, may reveal a close button, and then
 * decides whether to load an ad. The button listeners reuse those fields and write both the
 * preferences and the fields, so later tests in the same launch see the new values. onResume
 * counts returns to this screen and finishes it after the user comes back from a page or ad.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class chen extends Activity{
    public Activity activity;
    Button usersButton, ideaButton;
    SharedPreferences.Editor editor;
    long wallpapersSet, wallpapersDownloaded, reviews, adsWatched, storeVisits, unlocks, coins, downloadClicks,clicks,ratePrompts,bonus;
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Reset on each create so onResume's return counting starts again.
        resumeCount=0;
        settings=new aggressive();
        // The preferences file name comes from a string resource; every counter below is read from
        // and written back to this one file.
        prefs   = getSharedPreferences(getString(R.string.enforced), MODE_PRIVATE);
        settings.setAdNetwork(prefs.getString("suction", null));
        settings.setAdUnitId(prefs.getString("cortex", null));
        settings.setSessions(prefs.getLong("sourish", 0));
        settings.setPurchases(prefs.getLong("currencies", 0));
        settings.setLaunches(prefs.getLong("fateen", 0));
        settings.setAdsShown(prefs.getLong("kindly", 0));
        settings.setThreshold(prefs.getLong("dwelling", 0));
        settings.setMode(prefs.getString("tasmania",  null));
        settings.setTarget(prefs.getString("arrest",  null));
        settings.setDeveloperId(prefs.getString("attitudes",  null));
        adsWatched=prefs.getLong("amid", 0);
        unlocks=prefs.getLong("butterfly", 0);
        bonus=prefs.getLong("mute", 0);
        coins=prefs.getLong("rake", 0);
        clicks=prefs.getLong("stimulate", 0);
        downloadClicks=prefs.getLong("indrakanta", 0);
        wallpapersSet=prefs.getLong("prevailing", 0);
        wallpapersDownloaded=prefs.getLong("pooh", 0);
        reviews=prefs.getLong("wellness", 0);
        storeVisits=prefs.getLong("anugya", 0);
        ratePrompts=prefs.getLong("bigger", 0);
        // The layout must be set before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.greyhound);
        usersButton = findViewById(R.id.users);
        ideaButton = findViewById(R.id.idea);
        usersButton.setOnClickListener(new MainButtonListener(this));
        ideaButton.setOnClickListener(new UnlockListener(this));

        ImageView rateImg= findViewById(R.id.rate_5star_img);

        final Button btn = findViewById(R.id.dominic);
        // The close button starts hidden and is shown only by the branch below.
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new CloseListener(this));

        // The examining image is shown once the user has unlocked or watched anything, visited the
        // store at least once, or seen three prompts; MainButtonListener uses the inverse test to
        // choose the store page.
        if((adsWatched+unlocks)!=0||storeVisits>=1||ratePrompts>=3)
            rateImg.setImageResource(R.drawable.examining);
        else {
            rateImg.setImageResource(R.drawable.curricular);
            // Shows the close-button layout when either test holds. The first is RATE mode past
            // the threshold, with no purchases or an empty ad unit id. The second is more than 10
            // wallpapers set or downloaded in all, and more than one this launch. It also counts one
            // more prompt.
            if (((settings.getPurchases()==0||settings.getAdUnitId().equals(""))&&(clicks>settings.getThreshold()&&settings.getMode().equals("RATE")))||((wallpapersSet+wallpapersDownloaded)>10&&clicks+downloadClicks>1)) {
                ideaButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) usersButton.getLayoutParams();
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                btnParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                usersButton.setLayoutParams(btnParams);
                btn.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                // Adds to the stored value, then mirrors the change in ratePrompts. The ad check
                // below sees the new count.
                editor.putLong("bigger", prefs.getLong("bigger", 0)+1);
                editor.apply();
                ratePrompts++;
            }
        }
        TextView messageView = findViewById(R.id.yahoo);
        messageView.setText(prefs.getString("distinct", null));

        // Loads an ad only for a non-empty unit id and a nonzero adsShown value, and then when one
        // more test holds. Example: purchases 0, mode "AD", threshold 3 and clicks 4 load it. Any
        // purchase count above zero also loads it, as does any rate prompt, including one just
        // counted above.
        if(!settings.getAdUnitId().equals("")&&settings.getAdsShown()!=0&&((settings.getPurchases()==0&&(clicks>settings.getThreshold()&&settings.getMode().equals("AD")))||settings.getPurchases()>0||ratePrompts>0)) {
            invites.setAdNetwork(settings.getAdNetwork());
            invites.loadAd(settings.getAdUnitId(),this);
        }
    }
    protected void onDestroy(){
        // Lets invites release a Facebook ad before the activity goes away.
        invites.destroyAd();
        super.onDestroy();
    }
    class MainButtonListener implements View.OnClickListener {
        final chen p;
        MainButtonListener(chen p){
            this.p=p;
        }
        @Override
        public void onClick(View arg0) {
            // Inverse of the rate-image test in onCreate: the store page comes first until an
            // unlock, one visit, or three prompts.
            if((adsWatched+unlocks)==0 && storeVisits<1&&ratePrompts<3) {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // The visit is counted only after the store activity starts; if no app can
                    // open the link, the catch finishes the screen without counting.
                    startActivity(storeIntent);
                    editor = prefs.edit();
                    editor.putLong("anugya", prefs.getLong("anugya", 0) + 1);
                    editor.apply();
                    storeVisits++;
                }
                catch (ActivityNotFoundException e) {
                    finish();
                }
            }
            else if(((clicks+downloadClicks)%2==0&&settings.getTarget().toLowerCase().equals("both"))||(settings.getTarget().toLowerCase().equals("publisher")))
            {
                // Reached for target "publisher", or for "both" when clicks plus downloadClicks is
                // even (2 + 2 = 4). An odd sum goes to charger.
                Intent gotoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+prefs.getString("attitudes", null)));
                gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // Opens the developer page built from the stored developer id, read directly
                    // from preferences rather than from settings.
                    startActivity(gotoIntent);
                }
                catch (ActivityNotFoundException e) {
                    finish();
                }
            }
            else
                startActivity(new Intent(p, charger.class)) ;

            // Runs after every branch, so this screen always closes once the main button is
            // pressed.
            finish();
        }
    }
    SharedPreferences prefs;
    String placeholder;
    String label;
    /**
     * Built in onCreate; the listeners read it, so they must not run before onCreate finishes.
     */
    aggressive settings;

    class CloseListener implements View.OnClickListener {
        final chen activity;
        CloseListener(chen activity){
            this.activity=activity;
        }
        @Override
        public void onClick(View arg0) {
            // Closes the screen without changing any counter.
            finish();
        }
    }
    /**
     * Counted by onResume and compared there with a limit of one or two, depending on whether a
     * wait screen was started.
     */
    long resumeCount;
    class UnlockListener implements View.OnClickListener {
        final chen activity;
        UnlockListener(chen activity){
            this.activity=activity;
        }
        @Override
        public void onClick(View arg0) {

            // Finishes when any one of four tests holds: the stored adsShown value is no more than
            // the stored unlocks; neither the ad gate from onCreate nor a rate prompt applies;
            // today's count from invites has reached 3; or the store was visited at least once.
            // Reading directly from preferences picks up values written earlier in this launch.
            if(activity.prefs.getLong("kindly", 0)<=activity.prefs.getLong("butterfly", 0)||(!(((activity.settings.getPurchases()==0&&(activity.clicks>activity.settings.getThreshold()&&activity.settings.getMode().equals("AD")))||activity.prefs.getLong("currencies", 0)>0)||activity.ratePrompts>0))||invites.getShownCount(activity)>=3||activity.prefs.getLong("anugya", 0)>=1)
                finish();
            else if(invites.isAdReady()&&invites.getShownCount(activity)<3) {
                activity.editor = activity.prefs.edit();
                // Unlocks and coins are each raised by one in preferences and in the fields before
                // the ad is shown, so the reward is counted even if the ad is then closed at once.
                activity.editor.putLong("butterfly", 1 + activity.prefs.getLong("butterfly", 0));
                activity.editor.putLong("rake", 1 + activity.prefs.getLong("rake", 0));
                activity.editor.apply();
                activity.unlocks++;
                activity.coins++;
                // The wait time is the second comma-separated item of the stored value; for
                // example, "a,1500" gives 1500 ms.
                String[] parts = activity.prefs.getString("bricks", "").split(",");
                waitMillis=Long.parseLong(parts[1]);
                // A nonzero wait opens the revolving countdown first; zero shows the ad at once.
                invites.showAdOrWait(waitMillis);
            }
            else finish();
        }
    }
    private InterstitialAd interstitialAd;

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // Once a wait screen has been started, one extra return is allowed, since leaving for the
        // countdown and then for the ad each adds a resume. Without a wait, the first return after
        // the initial resume finishes the screen.
        if(waitMillis!=0){
            if(resumeCount>2)
                finish();
        }
        else if(resumeCount>1)
            finish();
    }
    /**
     * Set by UnlockListener before the ad is shown; onResume reads it to pick its resume limit.
     */
    long waitMillis;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the countdown's result to invites, which shows the ad when the request code and
        // RESULT_OK match.
        invites.onAdActivityResult(requestCode,resultCode,data);
    }
}
