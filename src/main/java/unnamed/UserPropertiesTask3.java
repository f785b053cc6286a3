/*
 * Measurement task that asks the connected service for the conditional user properties for origin
 * and name, with results going to the ResultFuture. On error the future is set to null, so it
 * still receives a value.
 */
package unnamed;

import android.os.RemoteException;

public final class UserPropertiesTask3 extends AnalyticsService.MeasurementRunnable {
    public final ResultFuture callback;
    public final String name;
    public final String origin;
    public final AnalyticsService client;

    public UserPropertiesTask3(AnalyticsService service, String str, String str2, ResultFuture future) {
        // service.super(true) runs the inner MeasurementRunnable constructor with service as its
        // enclosing instance.
        service.super(true);
        client = service;
        origin = str;
        name = str2;
        callback = future;
    }

    @Override
    public final void execute() throws RemoteException {
        client.service.getConditionalUserProperties(origin, name, callback);
    }

    @Override
    public final void onError() {
        callback.set(null);
    }
}
