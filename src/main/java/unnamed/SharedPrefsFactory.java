package unnamed;

import android.content.SharedPreferences;

public final class SharedPrefsFactory extends Lambda implements TwoArgFunction<ObservableFormat, ArgsHolder2, PreferenceStore> {

    public SharedPrefsFactory() {
        super(2);
    }

    /**
     * Resolves the SharedPreferences instance from the receiver with no qualifier or parameters
     * and wraps it.
     */
    @Override
    public final PreferenceStore invoke(ObservableFormat receiver, ArgsHolder2 that) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(that, "it");
        return new PreferenceStore((SharedPreferences) receiver.get(Reflection.a(SharedPreferences.class), null, null));
    }

    public static final SharedPrefsFactory INSTANCE = new SharedPrefsFactory();
}
