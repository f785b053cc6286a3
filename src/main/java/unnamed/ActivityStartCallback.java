/*
 * Reports an activity start to the measurement service of the client that encloses owner, passing
 * the activity wrapped in an ObjectWrapper and the timestamp held by the base runnable.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStartCallback extends MeasurementClient.MeasurementRunnable {

    public final Activity activity;
    public final MeasurementClient.Owner owner;

    public ActivityStartCallback(MeasurementClient.Owner owner, Activity activity) {
        // The inner base class is built on the client that encloses owner, and true is passed to
        // its constructor.
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onActivityStart() throws RemoteException {
        MeasurementService service = owner.this$0.service;
        service.onActivityStarted(new ObjectWrapper<>(activity), timestamp);
    }
}
