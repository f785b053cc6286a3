package com.opera.android.ads.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;

/**
 * Started by the application in place of an explicit AdActivity launch. It starts AdActivity with
 * the same intent from its own activity context, which the application does not reroute, and
 * finishes.
 */
public class AdMobIntentInterceptor extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, AdActivity.class);
        startActivity(intent);
        finish();
    }
}
