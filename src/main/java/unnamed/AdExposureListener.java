/*
 * Measurement task that, when executed, tells the owner's service that exposure of one ad unit
 * began, passing the id and the timestamp field of the base runnable.
 */
package unnamed;

import android.os.RemoteException;

public final class AdExposureListener extends AnalyticsService.MeasurementRunnable {
    public final String adUnitId;
    public final AnalyticsService owner;

    public AdExposureListener(AnalyticsService owner, String adUnitId) {
        owner.super(true);
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.service.beginAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
