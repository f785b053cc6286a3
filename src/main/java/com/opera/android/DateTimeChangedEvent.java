package com.opera.android;

import android.content.Context;
import android.content.Intent;

/**
 * Wraps a received intent and its context so bus listeners can inspect the change.
 */
public class DateTimeChangedEvent {
    public final Context context;
    public final Intent intent;

    /**
     * Constructs a DateTimeChangedEvent.
     * @param context The context the change was received in.
     * @param intent The received intent.
     */
    public DateTimeChangedEvent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
