/*
 * Task that tells the owning service's measurement object an activity stopped. It passes the
 * activity wrapped in an ObjectWrapper, together with the base runnable's elapsedTimestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStopTask extends AnalyticsService.MeasurementRunnable {
    public final Activity activity;
    public final AnalyticsService.LifecycleCallbacks owner;

    public ActivityStopTask(AnalyticsService.LifecycleCallbacks callbacks, Activity activity) {
        // Inner-class super call, so the base runnable is bound to the service that owns the
        // callbacks.
        callbacks.service.super(true);
        this.owner = callbacks;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.measurement.onActivityStopped(new ObjectWrapper<>(this.activity), this.elapsedTimestamp);
    }
}
