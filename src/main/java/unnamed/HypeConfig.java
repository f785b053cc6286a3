package unnamed;

import android.content.SharedPreferences;

import com.opera.android.firebase.FirebaseManager;
import com.opera.android.hype.stats.HypeOpeningStatsModel;

/**
 * What the messenger SDK is set up with: the app's task runner, Firebase, its preferences, the
 * package name and version code it reports, the user's profile and the opening stats.
 */
public class HypeConfig implements HypeSdkInitializer.Delegate {
    public final TaskRunner taskRunner;
    public final FirebaseManager firebaseManager;
    public final SharedPreferences preferences;
    public final String packageName;
    public final int versionCode;
    public final UserProfileStorage userProfileStorage;
    public final HypeOpeningStatsModel openingStats;

    public HypeConfig(TaskRunner taskRunner, FirebaseManager firebaseManager, SharedPreferences preferences, String packageName, int versionCode, UserProfileStorage userProfileStorage, HypeOpeningStatsModel openingStats) {
        this.taskRunner = taskRunner;
        this.firebaseManager = firebaseManager;
        this.preferences = preferences;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.userProfileStorage = userProfileStorage;
        this.openingStats = openingStats;
    }
}
