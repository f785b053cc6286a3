/*
 * Reacts to a new Firebase token by sending REGISTER or UNREGISTER again for every service, on the
 * main thread. The token string itself is not used here; each service's isWanted decides the
 * action, and the registered and needsUpdate flags that refresh relies on are left unchanged.
 */
package com.opera.android.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import unnamed.AppContext;
import unnamed.MainThread;
import unnamed.PushRegistrationState;

public class OperaFirebaseInstanceIdService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String refreshedToken) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                FirebaseManager firebaseManager = AppContext.getFirebaseManager();
                MainThread.init();
                // register or unregister every service again for the new token
                for (FirebaseManager.FirebaseService service : firebaseManager.services.values()) {
                    PushRegistrationState action =
                            service.isWanted() ? PushRegistrationState.REGISTER : PushRegistrationState.UNREGISTER;
                    service.tokenStore.updateState(action);
                }
            }
        });
    }
}
