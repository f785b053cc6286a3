/*
 * Requests the GMP app ID from the measurement service of the AnalyticsService it belongs to, with
 * the ResultFuture passed as the callback; when notifyEmpty runs instead, the callback receives
 * null.
 */
package unnamed;

import android.os.RemoteException;

public final class GetGmpAppIdTask extends AnalyticsService.MeasurementRunnable {

    public final AnalyticsService service;
    public final ResultFuture callback;

    public GetGmpAppIdTask(AnalyticsService service, ResultFuture callback) {
        // The qualified super call binds this inner-class runnable to the given service instance
        // and passes true to the superclass constructor.
        service.super(true);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void requestScreenClass() throws RemoteException {
        this.service.measurementService.getGmpAppId(callback);
    }

    @Override
    public final void notifyEmpty() {
        this.callback.sendResult(null);
    }
}
