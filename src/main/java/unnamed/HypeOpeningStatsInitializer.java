/*
 * Initializer delegate that, as written, only validates its constructor arguments: each object
 * argument is checked for null, and none of them is stored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.opera.android.firebase.FirebaseManager;
import com.opera.android.hype.stats.HypeOpeningStatsModel;

public final class HypeOpeningStatsInitializer implements HypeSdkInitializer.Delegate {
    /**
     * Throws on the first null object argument before the instance is usable; the int is the only
     * parameter that is not checked.
     */
    public HypeOpeningStatsInitializer(ProviderSet dispatcherProvider, FirebaseManager firebaseManager, SharedPreferences prefs, String packageName, int i, UserProfileStorage userProfileStorage, HypeOpeningStatsModel hypeOpeningStatsModel) {
        NullChecks.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        NullChecks.checkNotNullParameter(firebaseManager, "firebaseManager");
        NullChecks.checkNotNullParameter(prefs, "prefs");
        NullChecks.checkNotNullParameter(packageName, "packageName");
        NullChecks.checkNotNullParameter(userProfileStorage, "userProfileStorage");
        NullChecks.checkNotNullParameter(hypeOpeningStatsModel, "hypeOpeningStatsModel");
    }
}
