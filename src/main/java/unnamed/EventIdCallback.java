/*
 * A measurement task that asks the host AnalyticsService's measurement service to generate an
 * event id into the ResultFuture, and completes the future with null if the task fails.
 */
package unnamed;

import android.os.RemoteException;

public final class EventIdCallback extends AnalyticsService.MeasurementRunnable {

    public final AnalyticsService host;
    public final ResultFuture completion;

    public EventIdCallback(AnalyticsService host, ResultFuture completion) {
        // A qualified super call, needed because MeasurementRunnable is an inner class of
        // AnalyticsService.
        host.super(true);
        this.host = host;
        this.completion = completion;
    }

    @Override
    public final void execute() throws RemoteException {
        host.measurementService.generateEventId(this.completion);
    }

    @Override
    public final void onFailure() {
        this.completion.setResult(null);
    }
}
