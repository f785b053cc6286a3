package unnamed;

import android.util.Log;

/**
 * Logs the warnings of the animation code under one tag.
 */
public final class LogUtil {
    public static final String TAG = "LOTTIE";

    private LogUtil() {
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }
}
