package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * The device's location services as the location-sharing offers see them.
 */
public class LocationSettings {
    public final Context context;

    public LocationSettings(Context context) {
        this.context = context;
    }

    /** Whether a location provider (GPS or network) is turned on. */
    public boolean isAvailable() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
