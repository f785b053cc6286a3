/*
 * Pairs a context and a LocationManager with one mutable LocationState holding an enabled flag and
 * a timestamp; this class never assigns the static instance field.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Holds the context and location manager together with a cached location state.
 */
public class LocationTracker {

    public static LocationTracker instance;
    public final Context context;
    public final LocationManager locationManager;
    /**
     * The reference is final, but its fields stay writable.
     */
    public final LocationState state = new LocationState();


    public LocationTracker(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static class LocationState {
        public boolean enabled;
        public long timestamp;
    }
}
