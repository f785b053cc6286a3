/*
 * Answers location questions from an ordered list of sources: a device-based provider first,
 * included only while location permission is held, then a GeoIP source. The country, location and
 * country code getters ask only the first source. getCountryLocations joins the results of every
 * source in list order. The constructor reads the current permission state, builds the list, and
 * registers for changes to both the fine and coarse location permissions. A grant that changes the
 * state rebuilds the list and notifies the listener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompositeLocationSource implements LocationSource {
    public List<LocationSource> sources;
    public final Context context;
    public boolean hasPermission;
    public ChangeListener listener;

    public CompositeLocationSource(PermissionManager permManager, Context context) {
        this.context = context;
        // Must run before createSources on the next line, because that method reads hasPermission
        // to decide whether the device provider is included.
        this.hasPermission = LocationPermissions.isGranted(permManager);
        this.sources = createSources();
        permManager.addCallback("android.permission.ACCESS_FINE_LOCATION", this::onPermissionChanged);
        permManager.addCallback("android.permission.ACCESS_COARSE_LOCATION", this::onPermissionChanged);
    }

    /**
     * Returns null without calling the mapper when the list is empty; lists built by createSources
     * are never empty, since the GeoIP source is always present.
     */
    public static <T> T applyToFirst(List<LocationSource> sources, Mapper<LocationSource, T> mapper) {
        return sources.isEmpty() ? null : mapper.apply(sources.get(0));
    }

    @Override
    public String getCountry() {
        return applyToFirst(sources, LocationSource::getCountry);
    }

    @Override
    public Location getLocation() {
        return applyToFirst(sources, LocationSource::getLocation);
    }

    @Override
    public String getCountryCode() {
        return applyToFirst(sources, LocationSource::getCountryCode);
    }

    @Override
    public List<CountryLocation> getCountryLocations() {
        List<CountryLocation> result = new ArrayList<>();
        for (LocationSource source : sources) {
            addAllFrom(result, source);
        }
        return result;
    }

    public static void addAllFrom(List<CountryLocation> counterList, LocationSource source) {
        counterList.addAll(source.getCountryLocations());
    }

    public final List<LocationSource> createSources() {
        GeoIpLocationSource geoipSource = new GeoIpLocationSource();
        LocationSource locationSource =
                hasPermission
                        ? new LocationCountryProvider(
                                this.context,
                                AppContext.context.getSharedPreferences(
                                        DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE),
                                new Clock())
                        : null;
        // Example: without permission the list is [geoip], so getCountry comes from GeoIP; with
        // permission it is [device, geoip], and the single-value getters read the device provider
        // only.
        return locationSource == null
                ? Collections.singletonList(geoipSource)
                : Arrays.asList(locationSource, geoipSource);
    }

    public final void onPermissionChanged(boolean permissionGranted) {
        // The flag can only go from false to true here: a callback reporting false leaves
        // hasPermission as it was, so the device provider is never dropped once added.
        boolean hasPermissionNow = hasPermission || permissionGranted;
        if (hasPermissionNow != hasPermission) {
            hasPermission = hasPermissionNow;
            sources = createSources();
            ChangeListener listener = this.listener;
            if (listener != null) {
                ((LocationSourcesObserver) listener).onSourcesChanged();
            }
        }
    }

    public interface ChangeListener {}
}
