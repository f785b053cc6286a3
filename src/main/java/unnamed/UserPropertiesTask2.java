/*
 * Queues a request for user properties on the analytics service's remote binder: runRemote
 * forwards origin, property name and the include-all flag together with the result future, and
 * onFailure completes that future with null so a waiter still gets an answer.
 */
package unnamed;

import android.os.RemoteException;

public final class UserPropertiesTask2 extends AnalyticsService.MeasurementRunnable {

    public final String origin;

    public final String propertyName;

    public final boolean includeAll;

    public final ResultFuture resultCallback;

    public final AnalyticsService service;

    public UserPropertiesTask2(AnalyticsService service, String origin, String propertyName, boolean includeAll, ResultFuture resultCallback) {
        // Qualified super call, needed because MeasurementRunnable is an inner class of
        // AnalyticsService and must be bound to this service instance.
        service.super(true);
        this.service = service;
        this.origin = origin;
        this.propertyName = propertyName;
        this.includeAll = includeAll;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void runRemote() throws RemoteException {
        this.service.remoteService.getUserProperties(this.origin, this.propertyName, this.includeAll, this.resultCallback);
    }

    @Override
    public final void onFailure() {
        this.resultCallback.deliverResult(null);
    }
}
