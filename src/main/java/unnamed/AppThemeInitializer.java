/*
 * Supplies a single shared two-argument function that builds a fresh SettingLiveData under the key
 * "app_theme", defaulting to AppThemeDefaults.DEFAULT. Both arguments are cast and null-checked
 * but do not affect the result.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppThemeInitializer extends Lambda implements Function2 {
    public static final AppThemeInitializer INSTANCE = new AppThemeInitializer();

    public AppThemeInitializer() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat observableFormat = (ObservableFormat) receiver;
        ArgsHolder2 argsHolder2 = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(observableFormat, "$receiver");
        Intrinsics.checkNotNullParameter(argsHolder2, "");
        return new SettingLiveData<>("app_theme", AppThemeDefaults.DEFAULT);
    }
}
