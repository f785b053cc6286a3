/*
 * Static browser constants: a user-agent string built once when the class loads, and a fixed
 * store-channel identifier.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

public class BrowserConstants {
    /**
     * The device's Android release string is appended to the fixed prefix, followed by a closing
     * parenthesis.
     */
    public static final String USER_AGENT = StringUtils.appendTwoStrings(StringUtils.newStringBuilder("Opera Mini/52.2.2254.54723/52.0.2743.10 (Android "), Build.VERSION.RELEASE, ")");
    public static final Uri DEFAULT_URI = null;
    public static final Uri ALT_URI = null;
    public static final BuildMode MODE = null;

    public enum BuildMode {
        DUMP,
        TEST,
        NONE
    }

    public static String getStoreChannel() {
        return "opera:google_play:m";
    }
}
