package unnamed;

import android.os.Build;

/**
 * Device makers whose system UI needs vendor-specific flags, told apart by Build.MANUFACTURER.
 */
public enum DeviceVendor {
    XIAOMI,
    MEIZU;

    public static boolean isCurrent(DeviceVendor vendor) {
        return vendor.name().equalsIgnoreCase(Build.MANUFACTURER);
    }
}
