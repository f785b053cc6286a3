package unnamed;

import android.location.Location;

/**
 * A location source that reads the device's own location, and can be asked to read it again.
 */
public interface CountryProvider extends LocationSource {

    /** Reads the device's last known location again and returns it (null when none is known). */
    Location refreshLocation();
}
