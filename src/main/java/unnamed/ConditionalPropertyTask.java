/*
 * Task that hands a conditional user property bundle to the owning service's measurement object.
 * The bundle is stamped with the base runnable's timestamp field rather than elapsedTimestamp.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ConditionalPropertyTask extends AnalyticsService.MeasurementRunnable {
    public final Bundle extras;
    public final AnalyticsService owner;

    public ConditionalPropertyTask(AnalyticsService analyticsService, Bundle bundle) {
        analyticsService.super(true);
        this.owner = analyticsService;
        this.extras = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.measurement.setConditionalUserProperty(this.extras, this.timestamp);
    }
}
