package unnamed;

import android.location.Location;
import android.os.Build;

public class LocationSnapshotProvider implements SnapshotSource {
    public int decimals;
    public Location location;

    public LocationSnapshotProvider(int i, Location location2) {
        this.decimals = i;
        this.location = location2;
    }

    public Snapshot createSnapshot() {
        Location location2 = this.location;
        if (location2 == null) {
            return null;
        }
        boolean personalizedAds = PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled();
        boolean locationGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationPermissions.isGranted(AppContext.getPermissionManager())) {
            locationGranted = false;
        }
        boolean reportingAllowed = ((TaskReporter.TaskFlags) TaskReporter.getInstance().getFlags()).isAllowed();
        if (personalizedAds && locationGranted && reportingAllowed) {
            return new Snapshot(location2, this.decimals);
        }
        return null;
    }

    // Location rounded down to the given number of decimal places.
    public static class Snapshot {
        public final double latitude;
        public final double longitude;
        public final long time;

        public Snapshot(Location location, int i) {
            double latitude2 = location.getLatitude();
            double d = (double) i;
            double pow = Math.pow(10.0d, d);
            this.latitude = Math.floor(latitude2 * pow) / pow;
            double longitude2 = location.getLongitude();
            double pow2 = Math.pow(10.0d, d);
            this.longitude = Math.floor(longitude2 * pow2) / pow2;
            this.time = location.getTime();
        }
    }
}
