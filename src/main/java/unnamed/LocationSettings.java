package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/** The device's location setting, as the browser sees it. */
public final class LocationSettings {
    public final Context context;

    public LocationSettings(Context context) {
        this.context = context;
    }

    /** Whether the device can give a location (location turned on in the system settings). */
    public boolean isAvailable() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
