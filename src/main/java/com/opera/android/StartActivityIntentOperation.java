package com.opera.android;

import android.content.Intent;

/**
 * Asks the main activity to start an activity for an intent. External intents lead out of the
 * browser (system settings, the package uninstaller); the others start the browser itself again.
 */
public class StartActivityIntentOperation {
    public final Intent intent;
    public final boolean external;

    public StartActivityIntentOperation(Intent intent, boolean external) {
        this.intent = intent;
        this.external = external;
    }
}
