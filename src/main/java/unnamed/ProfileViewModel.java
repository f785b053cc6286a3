/*
 * View model holding the profile navigator, the Hype SDK initializer, the phone-auth state and the
 * profile statistics, plus a live list of Hype users for observers. The four dependencies are
 * fixed at construction, and the list starts empty rather than null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.MutableLiveData;

public final class ProfileViewModel extends KeyValueHolder {

    public final EnterPhoneNumberNavigator userProfileNavigation;
    public final HypeSdkInitializer hypeIntegration;
    public final PhoneAuthState profileOnboardingData;
    public final ProfileStats stats;
    /** The contacts on Hype that the users screen lists. */
    public final MutableLiveData<List<HypeUser>> users = new MutableLiveData<>(new ArrayList<>());

    public ProfileViewModel(
            EnterPhoneNumberNavigator userProfileNavigation,
            HypeSdkInitializer hypeIntegration,
            PhoneAuthState profileOnboardingData,
            ProfileStats stats) {
        super();
        // Each dependency is checked before any field is set, so a null argument throws an
        // exception naming the parameter and the constructor never completes.
        Intrinsics.checkNotNullParameter(userProfileNavigation, "userProfileNavigation");
        Intrinsics.checkNotNullParameter(hypeIntegration, "hypeIntegration");
        Intrinsics.checkNotNullParameter(profileOnboardingData, "profileOnboardingData");
        Intrinsics.checkNotNullParameter(stats, "stats");
        this.userProfileNavigation = userProfileNavigation;
        this.hypeIntegration = hypeIntegration;
        this.profileOnboardingData = profileOnboardingData;
        this.stats = stats;
    }
}
