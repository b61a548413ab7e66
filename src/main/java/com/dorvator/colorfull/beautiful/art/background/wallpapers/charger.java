package com.dorvator.colorfull.beautiful.art.background.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * Screen that chen's main button opens when the target is not the publisher page. Its layout is
 * built in code; back leaves it.
 */
public class charger extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RelativeLayout(this));
    }
}
