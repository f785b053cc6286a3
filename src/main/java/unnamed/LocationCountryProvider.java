/*
 * Location source that reads the last network-provider location. Whenever that location has moved
 * far enough from the last one that triggered a request, it enqueues a unique GeolocationWorker
 * job that needs a network connection, passing the coordinates as input. This class only reads the
 * country from preferences. getCountryLocations marks the country outdated once its saved
 * timestamp is more than two days old.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.opera.android.location.GeolocationWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationCountryProvider implements LocationSource {
    /**
     * Two days, i.e. 172,800,000 ms.
     */
    public static final long MAX_LOCATION_AGE_MS = TimeUnit.DAYS.toMillis(2);

    public final SharedPreferences prefs;
    public final LocationManager locationManager;
    public final Clock dataSource;

    /**
     * Reference point for the distance check; it is replaced only when a worker is enqueued.
     */
    public Location lastLocation;

    public LocationCountryProvider(Context context, SharedPreferences prefs, Clock dataSource) {
        this.prefs = prefs;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // lastLocation is still null here, so any known location enqueues the worker during
        // construction.
        this.lastLocation = getLocation();
        this.dataSource = dataSource;
    }

    @Override
    public Location getLocation() {
        Location location;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ignored) { // Missing permission
            location = null;
        }

        // Only refresh when the location moved at least 10 km.
        boolean locationChanged = location != null &&
                (lastLocation == null || location.distanceTo(lastLocation) >= 1e4);

        // Small moves build up against the same reference point; e.g. three 4 km moves in a
        // straight line trigger on the third, at 12 km.
        if (locationChanged) {
            lastLocation = location;
            HashMap<String, Object> map = new HashMap<>();
            map.put("latitude", location.getLatitude());
            map.put("longitude", location.getLongitude());
            Data data = new Data.Builder().putAll(map).build();
            // Serializing checks the data against the size limit of work input.
            Data.toByteArrayInternal(data);

            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = constraintsBuilder.build();

            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GeolocationWorker.class);
            builder.setInputData(data);
            builder.setConstraints(constraints);
            OneTimeWorkRequest request = builder.build();
            // REPLACE under one fixed name means a still-pending job is swapped for the newer
            // coordinates.
            WorkManager.getInstance(AppContext.context).beginUniqueWork("GeolocationWorker",
                    ExistingWorkPolicy.REPLACE, request).enqueue();
        }
        return location;
    }

    @Override
    public String getCountry() {
        // Null when no country has been stored.
        return prefs.getString("location_country", null);
    }


    // Same as getCountry.
    @Override
    public String getCountryCode() {
        return getCountry();
    }

    @Override
    public List<CountryLocation> getCountryLocations() {
        String country = getCountry();
        if (country != null) {
            long savedTimestamp = prefs.getLong("location_country_timestamp", 0);
            // Example: a timestamp saved three days ago exceeds two days, so the source is
            // OutdatedLocation; a missing timestamp defaults to 0 and is therefore always
            // outdated.
            return Collections.singletonList(new CountryLocation(country,
                    System.currentTimeMillis() - savedTimestamp > MAX_LOCATION_AGE_MS ? CountryLocation.Source.OutdatedLocation
                            : CountryLocation.Source.Location));
        }
        // Without a stored country the list is empty.
        return Collections.emptyList();
    }

}
