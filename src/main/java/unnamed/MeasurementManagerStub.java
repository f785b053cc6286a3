/*
 * Binder stub base for the measurement manager interface, tagged with its interface descriptor
 * string. asInterface turns a raw IBinder into a MeasurementManager that callers can use directly.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MeasurementManagerStub extends BinderStub implements MeasurementManager {
    /**
     * Returns the local implementation of {@link MeasurementManager} or a client-side proxy for it.
     */
    public static MeasurementManager asInterface(final IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            // A binder living in the same process returns its local object, which is used as is.
            // Otherwise queryLocalInterface gives null or another type, and calls go through a
            // proxy that sends them across the binder.
            final IInterface queryLocalInterface = obj.queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
            if (queryLocalInterface instanceof MeasurementManager) {
                return (MeasurementManager) queryLocalInterface;
            } else {
                return new MeasurementManagerProxy(obj);
            }
        }
    }

    protected MeasurementManagerStub() {
        // Uses the same descriptor string that asInterface queries.
        super("com.google.android.gms.ads.measurement.IMeasurementManager");
    }
}
