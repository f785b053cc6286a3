package com.opera.android.ping;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.CrashSyncAdapter;

/**
 * Service to handle Account sync. It instantiates the sync adapter and returns its
 * IBinder.
 */
public class SyncService extends Service {
    public static final Object syncLock = new Object();
    public static CrashSyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having created the shared adapter before binding.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        // The adapter is static and shared, so creation is locked to make only one even if
        // services start concurrently.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                // Uses the application context so the static adapter does not hold this service.
                syncAdapter = new CrashSyncAdapter(getApplicationContext());
            }
        }
    }
}
