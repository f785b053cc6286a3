/*
 * A measurement task bound to an AnalyticsService. It forwards its Bundle and ResultFuture to the
 * remote service, and it answers the future with null when the task fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class PerformActionCallback extends AnalyticsService.MeasurementRunnable {

    public final AnalyticsService service;
    public final Bundle arguments;
    public final ResultFuture callback;

    public PerformActionCallback(AnalyticsService owner, Bundle arguments, ResultFuture callback) {
        // owner.super(true) constructs the inner superclass using owner as its enclosing instance.
        owner.super(true);
        this.service = owner;
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public final void run() throws RemoteException {
        service.remoteService.performAction(arguments, callback, timestamp);
    }

    @Override
    public final void onError() {
        callback.deliverResult(null);
    }
}
