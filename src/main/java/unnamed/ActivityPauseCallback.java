/*
 * Delivers one activity-pause event to an AnalyticsService: when execute runs, the owning
 * service's listener gets the activity wrapped in an ObjectWrapper together with the inherited
 * timestamp.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityPauseCallback extends AnalyticsService.MeasurementRunnable {
    public final Activity activity;
    public final AnalyticsService.Host owner;

    public ActivityPauseCallback(
            AnalyticsService.Host owner, Activity activity) {
        // MeasurementRunnable is an inner class of AnalyticsService, so its constructor must be
        // bound to the owner's service instance.
        owner.service.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsService.Host host = this.owner;
        AnalyticsService service = host.service;
        service.listener.onActivityPaused(
                new ObjectWrapper<>(
                        this.activity),
                timestamp
        );
    }
}
