/*
 * Forwards an activity-resumed event to the measurement service. It wraps the activity in an
 * ObjectWrapper and passes the timestamp inherited from the MeasurementRunnable base.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityResumeCallback extends AnalyticsService.MeasurementRunnable {
    public final Activity activity;
    public final AnalyticsService.Stub outer;

    public ActivityResumeCallback(AnalyticsService.Stub stub, Activity activity) {
        // Qualified superclass constructor call that binds the inner MeasurementRunnable to
        // stub.service as its enclosing instance.
        stub.service.super(true);
        this.outer = stub;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.outer.service.measurementService;
        Activity a = this.activity;

        measurementService.onActivityResumed(new ObjectWrapper<>(a), timestamp);
    }
}
