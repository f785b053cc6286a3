/*
 * An API client task that wraps one pending API call. It runs the call against the connected
 * client and records the result in the API's table of pending results. Failures become a Status on
 * the wrapped result instead of propagating.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultTask<A extends ApiMethodImpl<? extends Result, Api.AnyClient>>
        extends ClientTask {
    public final A mPendingResult;

    public PendingResultTask(int type, A a) {
        super(type);
        this.mPendingResult = a;
    }

    @Override
    public final void finishWithStatus(Status status) {
        this.mPendingResult.a(status);
    }

    @Override
    public final void register(ApiResult apiResult, boolean flag) {
        final BasePendingResult pendingResult = this.mPendingResult;
        // The result is entered into apiResult.pendingResults with the given flag before the
        // ResultRemover is built over the same pair. Registering the same result again replaces
        // its flag.
        apiResult.pendingResults.put(pendingResult, Boolean.valueOf(flag));
        final ResultRemover remover = new ResultRemover(apiResult, pendingResult);
        if (pendingResult == null) {
            throw null;
        }
        PreconditionChecks.checkArgument(true, "Callback cannot be null.");
        synchronized (pendingResult.a) {
            if (pendingResult.g()) {
                remover.onComplete(pendingResult.i);
            } else {
                pendingResult.e.add(remover);
            }
        }
    }

    @Override
    public final void failWithException(RuntimeException runtimeException) {
        String simpleName = runtimeException.getClass().getSimpleName();
        String localizedMessage = runtimeException.getLocalizedMessage();
        // Status code 10 with the message "SimpleName: localized message". For example, an
        // IllegalStateException with message "boom" yields "IllegalStateException: boom". The
        // extra 2 in the size hint covers the colon and space.
        this.mPendingResult.a(new Status(10, StringUtils.appendAndBuild(StringUtils.newSizedBuilder(localizedMessage, simpleName.length() + 2), simpleName, ": ", localizedMessage)));
    }

    @Override
    public final void execute(ApiManager.ApiRequestInfo<?> apiRequestInfo) throws DeadObjectException {
        // Only RuntimeException is turned into a failure status. DeadObjectException is a checked
        // RemoteException, so it passes through to the caller.
        try {
            this.mPendingResult.n(apiRequestInfo.client);
        } catch (RuntimeException e) {
            failWithException(e);
        }
    }
}
