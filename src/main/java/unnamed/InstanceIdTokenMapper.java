/*
 * Continuation that receives a token string and stores it in the shared token store. The stored
 * value holds the token, the app version and the current time, keyed by the stored id, sender and
 * scope. It then returns an already completed task carrying the id and the token.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdTokenMapper implements DateFields {
    public final FirebaseInstanceId instanceId;
    public final String sender;
    public final String scope;
    public final String id;

    public InstanceIdTokenMapper(FirebaseInstanceId firebaseInstanceId, String sender, String scope, String id) {
        this.instanceId = firebaseInstanceId;
        this.sender = sender;
        this.scope = scope;
        this.id = id;
    }

    @Override
    public final Task then(Object obj) {
        FirebaseInstanceId firebaseInstanceId = this.instanceId;
        String sender = this.sender;
        String scope = this.scope;
        String id = this.id;
        String token = (String) obj;
        TokenStore store = FirebaseInstanceId.j;
        String storedId = firebaseInstanceId.h();
        String appVersion = firebaseInstanceId.c.a();
        // The store is locked so concurrent writers cannot interleave their edits to its
        // preferences.
        synchronized (store) {
            String encoded = ((TokenStore.Entry) null).encode(token, appVersion, System.currentTimeMillis());
            // Nothing is written when encoding yields null, and the completed task is returned
            // either way.
            if (encoded != null) {
                SharedPreferences.Editor editor = store.prefs.edit();
                editor.putString(store.keyFor(storedId, sender, scope), encoded);
                // commit() writes the change synchronously before the lock is released.
                editor.commit();
            }
        }
        return DeviceUtils.completedTask(new IdentifiedValue(this.id, token));
    }
}
