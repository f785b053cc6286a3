/*
 * Holds a Status and, when dispatched, turns it into an exception through
 * StatusExceptions.toException and passes that to the callback's d method, ignoring args.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneAuthFailureCallback implements AuthEventDispatcher {

    public final Status status;

    public PhoneAuthFailureCallback(Status status) {
        super();
        this.status = status;
    }

    @Override
    public final void dispatch(PhoneAuthProvider.a callback, Object... args) {
        callback.d(StatusExceptions.toException(this.status));
    }
}
