/*
 * Broadcast receiver that makes sure the ping account exists when the app package is replaced or
 * external power is connected.
 */
package com.opera.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.OspUploader;

public class OSPPingReceiver extends BroadcastReceiver {
    public static final Set<String> ACTIONS = new HashSet<>(Arrays.asList(new String[] {
                                                    Intent.ACTION_MY_PACKAGE_REPLACED,
                                                    Intent.ACTION_POWER_CONNECTED
                                            }));

    public OSPPingReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }

        // Any action outside ACTIONS, including a null action, does nothing.
        if (ACTIONS.contains(intent.getAction())) {
            OspUploader.ensurePingAccount();
        }
    }
}
