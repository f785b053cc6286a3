/*
 * Tracks whether the device user is unlocked, caching the answer in static volatile fields shared
 * by all callers. Before API 24 the flag starts true; on API 24+ the UserManager is fetched once
 * under a class lock and queried until it reports unlocked.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserUnlockChecker {
    public static volatile boolean userUnlocked;
    public static volatile UserManager userManager;

    static {
        userUnlocked = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    // Returns true only on API 24+ while the user is still locked.
    public static boolean isUserUnlocked(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean unlocked = userUnlocked;
            if (!unlocked) {
                UserManager userManager = UserUnlockChecker.userManager;
                if (userManager == null) {
                    synchronized (UserUnlockChecker.class) {
                        userManager = UserUnlockChecker.userManager;
                        if (userManager == null) {
                            // With no UserManager the user is treated as unlocked, so this and
                            // later calls return false.
                            UserUnlockChecker.userManager = userManager = context.getSystemService(UserManager.class);
                            if (userManager == null) {
                                UserUnlockChecker.userUnlocked = true;
                                return false;
                            }
                        }
                    }
                }
                unlocked = userManager.isUserUnlocked();
                userUnlocked = unlocked;
                if (unlocked) {
                    // Once unlocked, the flag stays true and the manager is dropped, so later
                    // calls skip the lookup.
                    UserUnlockChecker.userManager = null;
                }
            }
            return !unlocked;
        }
        return false;
    }

}
