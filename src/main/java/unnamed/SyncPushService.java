package unnamed;

import android.content.Context;

import com.opera.android.firebase.FirebaseManager;

import java.util.concurrent.Executor;

/** The push registration for sync's messages, wanted while sync is signed in and running. */
public class SyncPushService extends FirebaseManager.FirebaseService {
    public SyncPushService(Context context, Executor executor) {
        super(context, executor, "SYNC");
    }

    @Override
    public boolean isWanted() {
        return AppContext.getSyncController().isSyncActive();
    }
}
