/*
 * Measurement task that forwards an activity's save-instance-state event to the analytics activity
 * service, together with the wrapped activity, the result callback and the task's timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class SaveStateCallback extends AnalyticsService.MeasurementRunnable {
    public final AnalyticsService.ServiceHolder parent;
    public final Activity activity;
    public final ResultFuture callback;

    public SaveStateCallback(AnalyticsService.ServiceHolder holder, Activity activity, ResultFuture callback) {
        // This qualified super call creates the inner base class on holder.service, passing true.
        holder.service.super(true);
        this.parent = holder;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSaveState() throws RemoteException {
        this.parent.service.activityService.onActivitySaveInstanceState(new ObjectWrapper<>(this.activity), this.callback, this.timestamp);
    }
}
