/*
 * Runs a full-screen wait screen that shows a centred white message and a single countdown whose
 * length comes from the "zebra" extra. When the countdown ends, it finishes with RESULT_OK so the
 * caller's onActivityResult can show the ad. Missing extras give a zero-length countdown, which
 * ends almost at once.
 */
package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class revolving extends Activity {

    Bundle extras;
    long durationMillis;
    CountDownTimer timer;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // With no extras at all, the countdown length falls back to zero.
        if (null == extras) {
            durationMillis=0;
        } else {
            durationMillis=extras.getLong("zebra");
        }
        // The title has to be removed before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        tv.setText("Please wait, ad is loading...");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv,params);
        setContentView(layout);

        // Using the full length as the tick interval means no tick fires before onFinish, so
        // onTick stays empty.
        timer = new CountDownTimer(durationMillis, durationMillis) {

            public void onFinish() {
                Intent returnIntent=new Intent();
                returnIntent.putExtra("result","");
                // The result is set before finish so the caller sees RESULT_OK; leaving early, for
                // example by pressing back, returns the default cancel result and no ad is shown.
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    protected void onDestroy(){
        // Cancelling stops onFinish from setting a result and finishing after the screen is
        // already gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
