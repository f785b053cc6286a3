/*
 * Runnable built on an AnalyticsService host; execute asks the host's ad unit client to end
 * exposure of the stored unit id under the base runnable's exposureId.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoveSessionTask extends AnalyticsService.MeasurementRunnable {
    public final AnalyticsService adsHost;
    public final String unitId;

    public RemoveSessionTask(AnalyticsService analyticsService, String unitId) {
        analyticsService.super(true);
        this.adsHost = analyticsService;
        this.unitId = unitId;
    }

    @Override
    public final void execute() throws RemoteException {
        this.adsHost.adUnitClient.endAdUnitExposure(this.unitId, this.exposureId);
    }
}
