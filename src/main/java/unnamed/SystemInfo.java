package unnamed;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class SystemInfo {
    public static SystemInfo instance;

    public static synchronized SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }
        return instance;
    }

    /** The system WebView is built on Chromium from Android 4.4 (API 19) on. */
    public static boolean isChromiumWebView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
