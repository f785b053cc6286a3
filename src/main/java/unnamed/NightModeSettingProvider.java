/*
 * A shared two-argument factory that builds a new SettingLiveData for the night_mode key, with
 * NightMode.DEFAULT as its default, on each call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NightModeSettingProvider extends Lambda implements Function2 {
    public static final NightModeSettingProvider INSTANCE = new NightModeSettingProvider();

    public NightModeSettingProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ObservableFormat $receiver = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) args;
        // Both arguments must be non-null, though neither affects the result; a null throws here.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SettingLiveData<>("night_mode", NightMode.DEFAULT);
    }
}
