package com.opera.android.news.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;

/**
 * The cancel action of the offline news download notification: stops the running download and its
 * service, which takes the notification away.
 */
public class OfflineRefreshCancelBroadcastReceiver extends BroadcastReceiver {

    public static Intent createIntent(Context context) {
        return new Intent(context, OfflineRefreshCancelBroadcastReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppContext.getOfflineNewsDownloader().cancel();
        context.stopService(new Intent(context, OfflineNewsDownloadService.class));
    }
}
