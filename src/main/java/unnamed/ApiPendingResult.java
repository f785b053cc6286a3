/*
 * Runs one API call against a client and turns a remote failure into a failed result. Subclasses
 * put the call in doExecute and build the failure value in createFailedResult. execute wraps
 * doExecute so that any RemoteException sets a failed result with status code 8, and a
 * DeadObjectException is also rethrown.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.Preconditions;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiPendingResult<R extends Result, A extends GoogleApi.ClientCallbacks> extends BasePendingResult<R> implements ResultCallback6<R> {
    public final GoogleApi.ClientKey<A> clientKey;
    public final GoogleApi<?> api;

    public ApiPendingResult( GoogleApi<?> api,  GoogleApiClient connectionCallbacks3) {
        super(connectionCallbacks3);
        Preconditions.checkNotNull(connectionCallbacks3, "GoogleApiClient must not be null");
        Preconditions.checkNotNull(api, "Api must not be null");
        // This cast is unchecked: the key is taken from the api as it is, so A must match the
        // client type that api registers.
        this.clientKey = (GoogleApi.ClientKey<A>) api.getClientKey();
        this.api = api;
    }

    @Override
    public final void setFailedResult(Status paramStatus) {
        Preconditions.checkState(!paramStatus.isSuccess(), "Failed result must not be success");
        setResult(createFailedResult(paramStatus));
    }

    public abstract void doExecute( A paramA) throws RemoteException;

    public final void execute( A paramA) throws DeadObjectException {
        if (paramA instanceof ClientAdapter) {
            paramA = null;
        }
        try {
            doExecute(paramA);

        } catch (DeadObjectException deadObjectException) {
            setFailedResult(new Status(8, deadObjectException.getLocalizedMessage()));
            throw deadObjectException;

        } catch (RemoteException remoteException) {
            setFailedResult(new Status(8, remoteException.getLocalizedMessage()));
        }
    }
}
