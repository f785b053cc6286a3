/*
 * A two-argument Kotlin function that builds a live setting for the theme mode. Both arguments are
 * only null-checked; the result reads the current mode from the settings manager each time.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A live setting for "app_theme_mode"; its value is read from the settings on each update.
 */
public final class AppThemeModeObserverDefinition extends Lambda implements Function2 {
    public static final AppThemeModeObserverDefinition INSTANCE = new AppThemeModeObserverDefinition();

    public AppThemeModeObserverDefinition() {
        // The arity 2 matches invoke's two parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) args;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SettingLiveData<>("app_theme_mode", () -> PreferenceStore2.getSettingsManager().getAppThemeMode());
    }
}
