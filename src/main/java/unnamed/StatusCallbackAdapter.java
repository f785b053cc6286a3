/*
 * Turns a nearby response into a Status. When c1() is true, the callback gets a result pairing
 * that status with the response payload; otherwise it gets a failed result carrying the status. A
 * null callback is rejected at construction.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.nearby.zzez;

public final class StatusCallbackAdapter extends NearbyResultStub {
    public final ResultCallback6<Object> callback;

    public StatusCallbackAdapter(ResultCallback6<Object> callback) {
        Preconditions.checkNotNull(callback);
        this.callback = (ResultCallback6) callback;
    }

    @Override
    public final void onResponse(zzez response) {
        Status status = AuthRequest.toStatus(response.a);
        if (status.c1()) {
            callback.setResult(new NearbyStatusResult(status, response.b));
            return;
        }
        callback.setFailedResult(status);
    }
}
