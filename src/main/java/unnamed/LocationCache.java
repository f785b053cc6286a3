package unnamed;

import android.location.Location;

/**
 * The last location of the app's location source; when the source rebuilds its sources the new
 * location is read again and handed to the ads' snapshot provider.
 */
public class LocationCache implements LocationSourcesObserver {
    public final CompositeLocationSource source;
    public Location location;
    public LocationSnapshotProvider snapshotProvider;

    public LocationCache(CompositeLocationSource source) {
        this.source = source;
        this.location = source.getLocation();
        source.listener = this;
    }

    @Override
    public void onSourcesChanged() {
        location = source.getLocation();
        if (snapshotProvider != null) {
            snapshotProvider.location = location;
        }
    }
}
