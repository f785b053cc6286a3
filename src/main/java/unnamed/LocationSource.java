package unnamed;

import android.location.Location;

import java.util.List;

/**
 * Tells where the device is: its country and, where known, its location.
 */
public interface LocationSource {

    String getCountry();

    String getCountryCode();

    Location getLocation();

    /** The countries this source knows of, each with where it was learnt from. */
    List<CountryLocation> getCountryLocations();
}
