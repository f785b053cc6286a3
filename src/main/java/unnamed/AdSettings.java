package unnamed;

import com.opera.android.settings.SettingsManager;

/**
 * The ad settings that loaders read: whether the user allows personalized ads, where the location
 * snapshot for targeting comes from, and how long a shown ad stays before it may be replaced (the
 * ad config's minimum time to replace an ad, through the ads facade).
 * The last one created is the shared instance.
 */
public class AdSettings {

    public static AdSettings instance;

    public final SettingsManager settingsManager;
    public final LocationSnapshotProvider locationSnapshotProvider;

    public AdSettings(SettingsManager settingsManager, LocationSnapshotProvider locationSnapshotProvider) {
        this.settingsManager = settingsManager;
        this.locationSnapshotProvider = locationSnapshotProvider;
        instance = this;
    }

    public static AdSettings getInstance() {
        return instance;
    }

    /** Read from the "personalized_ads" setting each time, so a change applies at once. */
    public boolean isPersonalizedAdsEnabled() {
        return settingsManager.getPersonalizedAds().isEnabled();
    }

    public long getReplaceableDelayMs() {
        return AppContext.getBrowserContext().getRequestTimeout();
    }
}
