package com.opera.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventBus;

/** Posts an Event on the event bus when the screen turns off. */
public class ScreenOffReceiver extends BroadcastReceiver {

    /** The screen turned off. */
    public static class Event {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            EventBus.post(new Event());
        }
    }
}
