/*
 * Measurement task that forwards a three-state flag to the analytics service for appId: true or
 * false is set, and null clears the stored setting instead.
 */
package unnamed;

import android.os.RemoteException;

public final class SetMeasurementEnabledTask extends AnalyticsService.MeasurementRunnable {
    public final Boolean enabled;
    public final AnalyticsService analytics;

    public SetMeasurementEnabledTask(AnalyticsService analytics, Boolean enabled) {
        // The analytics instance is the enclosing object of this inner-class base, which is
        // constructed with true.
        analytics.super(true);
        this.analytics = analytics;
        this.enabled = enabled;
    }

    @Override
    public final void execute() throws RemoteException {
        Boolean enabled = this.enabled;
        if (enabled != null) {
            analytics.service.setMeasurementEnabled(enabled, appId);
            return;
        }
        analytics.service.clearMeasurementEnabled(appId);
    }
}
