/*
 * On task completion, locks the given FirebaseInstanceId.a state and, if its b() returns true,
 * passes the state's this$0 to the static FirebaseInstanceId.a, with the check and the call under
 * one lock.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdRefreshListener implements ResultCallback {

    public final FirebaseInstanceId.a refreshState;

    public InstanceIdRefreshListener(FirebaseInstanceId.a refreshState) {
        this.refreshState = refreshState;
    }

    @Override
    public final void onResult(CompletedTask result) {
        final FirebaseInstanceId.a state = refreshState;
        synchronized (state) {
            if (state.b()) {
                FirebaseInstanceId.a(state.this$0);
            }
        }
    }
}
