/*
 * Produces a coarsened snapshot of a stored location, or null. createSnapshot returns a Snapshot
 * only when a location is held and three checks pass: personalized ads are enabled, the location
 * permission is granted, and the reporting flags allow it. Snapshot truncates both coordinates to
 * the configured number of decimal places and keeps the fix time.
 */
package unnamed;

import android.location.Location;
import android.os.Build;

public class LocationSnapshotProvider implements SnapshotSource {
    public int decimals;
    public Location location;

    public LocationSnapshotProvider(int decimals, Location location) {
        this.decimals = decimals;
        this.location = location;
    }

    public Snapshot createSnapshot() {
        Location location = this.location;
        if (location == null) {
            return null;
        }
        boolean personalizedAds = PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled();
        boolean locationGranted = true;
        // Before API 23 there are no runtime permissions, so the permission is treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationPermissions.isGranted(AppContext.getPermissionManager())) {
            locationGranted = false;
        }
        boolean reportingAllowed = ((TaskReporter.TaskFlags) TaskReporter.getInstance().getFlags()).isAllowed();
        if (personalizedAds && locationGranted && reportingAllowed) {
            return new Snapshot(location, this.decimals);
        }
        return null;
    }

    // Location rounded down to the given number of decimal places.
    public static class Snapshot {
        public final double latitude;
        public final double longitude;
        public final long time;

        public Snapshot(Location location, int decimals) {
            double exactLatitude = location.getLatitude();
            double d = (double) decimals;
            double pow = Math.pow(10.0d, d);
            // floor rounds toward negative infinity, not toward zero. With decimals 2, latitude
            // 12.3456 gives floor(1234.56) = 1234, so 12.34, but -12.3456 gives floor(-1234.56) =
            // -1235, so -12.35.
            this.latitude = Math.floor(exactLatitude * pow) / pow;
            double exactLongitude = location.getLongitude();
            double pow2 = Math.pow(10.0d, d);
            this.longitude = Math.floor(exactLongitude * pow2) / pow2;
            this.time = location.getTime();
        }
    }
}
