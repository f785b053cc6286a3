/*
 * Push-messaging service registered through the superclass with the application context, an
 * executor and a fixed sender-id string; it always reports itself as wanted.
 */
package unnamed;

import android.content.Context;

import com.opera.android.firebase.FirebaseManager;

import java.util.concurrent.Executor;

public class PushManager extends FirebaseManager.FirebaseService {
    public PushManager(Context applicationContext, Executor executor) {
        super(applicationContext, executor, "FIREBASE_SENDER_ID");
    }

    @Override
    public boolean isWanted() {
        return true;
    }
}
