package com.leanplum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Leanplum SDK's push receiver, which reports an opened notification to the
 * service. With no service there is nothing to report.
 */
public class LeanplumPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
