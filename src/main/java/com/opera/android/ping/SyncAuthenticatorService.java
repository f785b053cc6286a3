/*
 * Android service that creates a SyncAuthenticator in onCreate and returns its binder to clients
 * that bind.
 */
package com.opera.android.ping;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.SyncAuthenticator;

public class SyncAuthenticatorService extends Service {
    public SyncAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having set the authenticator, which the framework calls before
        // onBind.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new SyncAuthenticator(this);
    }
}
