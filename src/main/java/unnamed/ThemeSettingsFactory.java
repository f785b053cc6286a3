/*
 * Builds a new SettingsViewModel on each call. Every dependency except the settings object comes
 * from the receiver, looked up by its Kotlin class, and the three SettingLiveData values are told
 * apart by string qualifiers. The settings come from PreferenceStore2.getSettings(), and the first
 * constructor argument is fixed to false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Dependency definition that builds a SettingsViewModel from the scope. super(2) gives the
 * function's arity.
 */
public final class ThemeSettingsFactory extends Lambda<SettingsViewModel> implements Function2<ObservableFormat, ArgsHolder2, SettingsViewModel> {
    /**
     * The factory holds no state, so one shared instance serves every lookup.
     */
    public static final ThemeSettingsFactory INSTANCE = new ThemeSettingsFactory();

    public ThemeSettingsFactory() {
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(ObservableFormat $receiver, ArgsHolder2 it) {
        // Both arguments must be non-null, or Intrinsics throws and names the parameter; the
        // second is not used beyond this check.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The qualifiers pick the theme-mode, theme and night-mode observers, passed in that
        // order; swapping two lookups would hand the view model the wrong observer.
        return new SettingsViewModel(false, PreferenceStore2.getSettings(), (WelcomeMessagesConfig) $receiver.get(Reflection.getOrCreateKotlinClass(WelcomeMessagesConfig.class), null, null), (NetworkDependency) $receiver.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class), null, null), (SettingLiveData) $receiver.get(Reflection.getOrCreateKotlinClass(SettingLiveData.class), new StringValue("app_theme_mode_settings_observer"), null), (SettingLiveData) $receiver.get(Reflection.getOrCreateKotlinClass(SettingLiveData.class), new StringValue("app_theme_settings_observer"), null), (SettingLiveData) $receiver.get(Reflection.getOrCreateKotlinClass(SettingLiveData.class), new StringValue("night_mode_settings_observer"), null), (EnterPhoneNumberNavigator) $receiver.get(Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), null, null), (UserProfileStorage) $receiver.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null));
    }
}
