/*
 * Holds one flag: whether the device runs API level 27 or newer.
 */
package unnamed;

import android.os.Build;

public interface BuildChecks {
    boolean IS_SDK_27_OR_NEWER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
