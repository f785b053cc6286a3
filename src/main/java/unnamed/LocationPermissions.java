package unnamed;

/**
 * Whether the app may read the device's location.
 */
public final class LocationPermissions {
    private LocationPermissions() {}

    /**
     * True when either the fine or the coarse location permission is granted.
     */
    public static boolean isGranted(PermissionManager permissionManager) {
        return permissionManager.hasPermission("android.permission.ACCESS_FINE_LOCATION")
                || permissionManager.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }
}
