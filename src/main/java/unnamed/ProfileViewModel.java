package unnamed;

/**
 * View model holding profile dependencies; it adds no logic of its own.
 */
public final class ProfileViewModel extends KeyValueHolder {

    public final ProfileNavigator userProfileNavigation;
    public final HypeConnector hypeIntegration;
    public final ProfileOnboardingData profileOnboardingData;
    public final ProfileStats stats;

    public ProfileViewModel(
            ProfileNavigator userProfileNavigation,
            HypeConnector hypeIntegration,
            ProfileOnboardingData profileOnboardingData,
            ProfileStats stats) {
        super();
        // Each check throws at construction if a dependency is null, rather than failing later on
        // first use.
        Intrinsics.e(userProfileNavigation, "userProfileNavigation");
        Intrinsics.e(hypeIntegration, "hypeIntegration");
        Intrinsics.e(profileOnboardingData, "profileOnboardingData");
        Intrinsics.e(stats, "stats");
        this.userProfileNavigation = userProfileNavigation;
        this.hypeIntegration = hypeIntegration;
        this.profileOnboardingData = profileOnboardingData;
        this.stats = stats;
    }
}
