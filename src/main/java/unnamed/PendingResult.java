/*
 * Abstract holder of a pending Result subtype; callers attach a SignInResultCallback, and
 * StatusCallback receives a failure Status.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(SignInResultCallback<? super R> callback);

    public interface StatusCallback {
        void onFailure(Status status);
    }

}
