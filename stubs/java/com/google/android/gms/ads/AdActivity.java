package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for the Google Mobile Ads SDK's AdActivity, the activity the ads SDK starts to show a
 * full-screen ad or an ad's landing page.
 */
public class AdActivity extends Activity {
}
