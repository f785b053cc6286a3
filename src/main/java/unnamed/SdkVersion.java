/*
 * Tests for API 24 or later; belowApi24 stores the inverse at class load.
 */
package unnamed;

import android.os.Build;

public class SdkVersion {

    public static volatile boolean belowApi24 = !isAtLeastApi24();

    public static boolean isAtLeastApi24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

}
