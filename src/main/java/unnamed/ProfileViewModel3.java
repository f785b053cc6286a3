/*
 * Holds three collaborators as final fields set at construction: a navigator, a network dependency
 * and phone-auth state. It declares no methods of its own.
 */
package unnamed;

public final class ProfileViewModel3 extends KeyValueHolder {

    public final EnterPhoneNumberNavigator userProfileNavigator;
    public final NetworkDependency stats;
    public final PhoneAuthState profileOnboardingData;

    public ProfileViewModel3(
            EnterPhoneNumberNavigator userProfileNavigator,
            NetworkDependency stats,
            PhoneAuthState profileOnboardingData
    ) {
        this.userProfileNavigator = userProfileNavigator;
        this.stats = stats;
        this.profileOnboardingData = profileOnboardingData;
    }
}
