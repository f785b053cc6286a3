package android.support.annotation;

import android.util.Log;

/**
 * Stand-in for the logging switch that the app's shrinker left where log statements were removed.
 * The call answers whether such logging is on; it is off unless the "LoggingProperties" log tag
 * is set to DEBUG or lower on the device.
 */
public final class LoggingProperties {
    private static final String TAG = "LoggingProperties";

    private LoggingProperties() {}

    public static boolean DisableLogging() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
