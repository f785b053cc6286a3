package unnamed;

import android.text.TextUtils;

/**
 * The name a connection is reported with: the network type, followed by its subtype when there
 * is one.
 */
public final class NetworkTypeFormatter {

    public static String describe(String type, String subtype) {
        return TextUtils.isEmpty(subtype) ? type : type + " " + subtype;
    }
}
