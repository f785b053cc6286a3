/*
 * View model for a settings screen that exposes observable state derived from the signed-in flag
 * and the storage's login LiveData. The constructor stores its dependencies, seeds signedOut with
 * the inverse of isSignedIn, and picks a welcome message from the special or standard provider. It
 * also wires two mediators to storage.isLoggedIn: showProfile is true only when the user is signed
 * in and logged in, and showLogin only when signed in but not logged in. Mediator sources are
 * observed only while the mediator has an active observer, so these values stay unset until the UI
 * observes them.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

import com.opera.android.settings.SettingsManager;

public final class SettingsViewModel extends ViewModel {
    public final ProfileStats statsModel;

    public final MediatorLiveData<Boolean> showProfile;

    public final MutableLiveData<Boolean> signedOut;
    public final MutableLiveData<String> welcomeMessage;
    public final SettingsManager settingsManager;

    public final MediatorLiveData<Boolean> showLogin;
    public final SettingLiveData<SettingsManager.ThemeMode> appThemeModeObserver;

    public final SettingLiveData<SettingsManager.AppTheme> appThemeObserver;

    public final SettingLiveData<Boolean> nightModeObserver;
    public final boolean isSignedIn;
    public final EnterPhoneNumberNavigator navigator;

    public SettingsViewModel(boolean isSignedIn, SettingsManager settingsManager, WelcomeMessagesConfig welcomeMessagesModel, ProfileStats statsModel, SettingLiveData<SettingsManager.ThemeMode> appThemeModeSettingsObserver, SettingLiveData<SettingsManager.AppTheme> appThemeSettingsObserver, SettingLiveData<Boolean> nightModeSettingsObserver, EnterPhoneNumberNavigator navigator, UserProfileStorage storage) {
        Intrinsics.checkNotNullParameter(settingsManager, "settingsManager");
        Intrinsics.checkNotNullParameter(welcomeMessagesModel, "welcomeMessagesModel");
        Intrinsics.checkNotNullParameter(statsModel, "statsModel");
        Intrinsics.checkNotNullParameter(appThemeModeSettingsObserver, "appThemeModeSettingsObserver");
        Intrinsics.checkNotNullParameter(appThemeSettingsObserver, "appThemeSettingsObserver");
        Intrinsics.checkNotNullParameter(nightModeSettingsObserver, "nightModeSettingsObserver");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.isSignedIn = isSignedIn;
        this.settingsManager = settingsManager;
        this.statsModel = statsModel;
        this.appThemeModeObserver = appThemeModeSettingsObserver;
        this.appThemeObserver = appThemeSettingsObserver;
        this.nightModeObserver = nightModeSettingsObserver;
        this.navigator = navigator;
        new MutableLiveData<>();
        this.welcomeMessage = new MutableLiveData<>();
        this.showLogin = new MediatorLiveData<>();
        this.showProfile = new MediatorLiveData<>();
        // isSignedIn is final, so signedOut keeps this initial value unless it is set elsewhere.
        this.signedOut = new MutableLiveData<>(Boolean.valueOf(!this.isSignedIn));
        ActionMessage message;
        // With isSpecial set, the special provider is used; otherwise a missing standard provider
        // throws NullPointerException through throw null.
        if (welcomeMessagesModel.isSpecial) {
            message = welcomeMessagesModel.specialProvider.getMessage();
        } else {
            if (welcomeMessagesModel.standardProvider == null) {
                throw null;
            }
            message = welcomeMessagesModel.standardProvider.getMessage();
        }
        // A null message leaves welcomeMessage without any value rather than setting it to null.
        if (message != null) {
            this.welcomeMessage.setValue(message.message);
        }
        this.showProfile.addSource(storage.isLoggedIn, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                SettingsViewModel settingsViewModel = SettingsViewModel.this;
                MutableLiveData mediatorLiveData = settingsViewModel.showProfile;
                boolean show = false;
                // Example: isSignedIn true with a login value of true gives true; any false gives
                // false.
                if (settingsViewModel.isSignedIn) {
                    // A null login value fails this check with an exception.
                    Intrinsics.checkNotNullExpressionValue(bool, "isLoggedIn");
                    if (bool.booleanValue()) {
                        show = true;
                    }
                }
                mediatorLiveData.setValue(Boolean.valueOf(show));
            }
        });
        this.showLogin.addSource(storage.isLoggedIn, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                boolean show = false;
                SettingsViewModel settingsViewModel = SettingsViewModel.this;
                MediatorLiveData<Boolean> mediatorLiveData = settingsViewModel.showLogin;
                // Example: isSignedIn true with a login value of false gives true. With isSignedIn
                // false, both mediators always emit false. This observer does no null check, so a
                // null value throws when unboxed.
                if (settingsViewModel.isSignedIn && !bool.booleanValue()) {
                    show = true;
                }
                mediatorLiveData.setValue(Boolean.valueOf(show));
            }
        });
    }
}
