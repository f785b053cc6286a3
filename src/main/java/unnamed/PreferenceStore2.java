package unnamed;

import android.app.Application;
import android.content.Context;

import com.leanplum.Leanplum;
import com.opera.android.settings.SettingsManager;

import java.util.Set;

/**
 * Holds the application's one settings store and hands it out. The store is made on first use,
 * after the application context is set; it is the app's settings manager (AppSettingsManager),
 * which gives the choice settings their values and labels.
 */
public class PreferenceStore2 extends AppSettingsManager {
    public static PreferenceStore2 settingsManager;
    public static NewsBackendProvider newsBackendProvider;
    public static LeanplumWrapper leanplumManager;

    /**
     * Version code of the previous run, set by the startup code when it upgrades the settings.
     */
    public int previousVersionCode;
    public LocationSettings locationSettings;

    /** Set when a start tab is requested next to the restored tabs. */
    public boolean addStartTab;

    public static synchronized PreferenceStore2 getInstance() {
        if (settingsManager == null) {
            settingsManager = new PreferenceStore2();
        }
        return settingsManager;
    }

    public static PreferenceStore2 instance() {
        return getInstance();
    }

    public static SettingsManager getSettingsManager() {
        return getInstance();
    }

    public static SettingsManager getSettings() {
        return getInstance();
    }

    public static final SessionHolder sessionStore = new SessionHolder(new Session());

    public static SessionHolder getSessionStore() { return sessionStore; }

    /** The shared news backend provider, made on first use. */
    public static synchronized NewsBackendProvider getLeanplumListener() {
        if (newsBackendProvider == null) {
            newsBackendProvider = new NewsBackendProvider();
        }
        return newsBackendProvider;
    }

    /** The Leanplum settings holder, made on first use; no Leanplum app id or key is known here. */
    public static synchronized LeanplumWrapper getLeanplumManager() {
        if (leanplumManager == null) {
            leanplumManager = new LeanplumWrapper(AppContext.context, AppContext.getFirebaseManager(), null, null, false);
        }
        return leanplumManager;
    }

    /**
     * Hands the application to Leanplum; callers run this once the EULA/privacy prompt is accepted.
     */
    public static void initLeanplum(Application application) {
        Leanplum.setApplicationContext(application);
        // The feed card message template: its cards wait in the in-feed items for the feed's main page.
        if (AppContext.inFeedItemsRepository == null) {
            AppContext.inFeedItemsRepository = new SubscriptionHolder();
        }
        com.leanplum.messagetemplates.OperaFeedCard.register(AppContext.getDispatcherProvider(), AppContext.inFeedItemsRepository,
                application.getString(com.opera.mini.pro.R.string.ok_button), "topnews");
    }

    public boolean shouldAddStartTab() {
        return addStartTab;
    }

    public LocationSettings getLocationSettings() {
        if (locationSettings == null) {
            locationSettings = new LocationSettings(AppContext.context);
        }
        return locationSettings;
    }

    // The settings under the names their callers use.

    public int getInt(String key) {
        return getIntSetting(key);
    }

    public void putInt(String key, int value) {
        setIntSetting(key, value);
    }

    public void setInt(String key, int value) {
        setIntSetting(key, value);
    }

    public Set<String> getStringSet(String key) {
        return getStringSetSetting(key);
    }

    public void putStringSet(String key, Set<String> value) {
        setStringSetSetting(key, value);
    }

    public boolean getBoolean(String name, String alias) {
        return isEnabledWithDefault(name, alias);
    }

    public String[] getStatusLabels(Context context, String key) {
        return getOptionLabels(context, key);
    }

    public boolean isSavePasswordsEnabled() {
        return isPasswordSavingEnabled();
    }

    public boolean isLocationSharingEnabled() {
        return isAdsLocationSharing();
    }

    public AbstractFile getDownloadFolder() {
        return getDownloadsLocation();
    }

    public String getDefaultStoragePath() {
        return getDefaultDownloadsPath();
    }
}
