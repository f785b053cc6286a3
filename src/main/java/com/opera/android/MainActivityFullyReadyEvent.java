/*
 * Carries the main activity's readiness flag and intent; the activity argument is not stored.
 */
package com.opera.android;

import android.app.Activity;
import android.content.Intent;

public class MainActivityFullyReadyEvent {
    public final boolean fullyReady;
    public final Intent intent;

    public MainActivityFullyReadyEvent(boolean ready, Intent intent, Activity activity) {
        this.fullyReady = ready;
        this.intent = intent;
    }
}
