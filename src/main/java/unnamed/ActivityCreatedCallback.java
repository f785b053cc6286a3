/*
 * Forwards an activity-created event to the measurement service. It passes the activity wrapped in
 * an ObjectWrapper, a filtered copy of its saved state and the timestamp held by the base
 * runnable.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class ActivityCreatedCallback extends AnalyticsService.MeasurementRunnable {
    public final Bundle savedState;
    public final Activity activity;
    public final AnalyticsService.LifecycleCallbacks outer;
    public ActivityCreatedCallback(AnalyticsService.LifecycleCallbacks outer, Bundle bundle, Activity activity) {
        // The qualified super call ties this runnable to the enclosing service instance of outer,
        // which the inner superclass requires.
        outer.service.super(true);
        this.outer = outer;

        this.savedState = bundle;
        this.activity = activity;
    }

    public final void execute() throws RemoteException {
        // Only the nested bundle under the screen key is copied. A null saved state sends null,
        // while saved state without that key, or with a non-Bundle value there, sends an empty
        // Bundle.
        Bundle outBundle = null;
        if (this.savedState != null) {
            outBundle = new Bundle();
            if (this.savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object object = this.savedState.get("com.google.app_measurement.screen_service");
                if (object instanceof Bundle) {
                    outBundle.putBundle("com.google.app_measurement.screen_service", (Bundle)object);
                }
            }
        }
        this.outer.service.measurementService.onActivityCreated(new ObjectWrapper<>(activity), outBundle, this.timestamp);
    }
}
