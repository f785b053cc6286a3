package android.support.annotation;

import android.os.Build;

/**
 * Stand-in for the device-identity value that the app's shrinker left where device fields
 * (vendor, model and the like) were read. The call answers the device model.
 */
public final class DeviceID {
    private DeviceID() {}

    public static String DevicecID() {
        return Build.MODEL;
    }
}
