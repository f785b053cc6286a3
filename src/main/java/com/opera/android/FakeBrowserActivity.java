package com.opera.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second browser activity of the app that is disabled except for a moment: while it is
 * enabled, the system sees two browsers and shows its chooser for web links, which lets the user
 * pick a new default browser. Started by mistake, it closes at once.
 */
public class FakeBrowserActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
