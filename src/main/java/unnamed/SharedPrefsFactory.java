package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;

/**
 * Two-argument function object, shared through INSTANCE, that asks the receiver for a
 * SharedPreferences by its Kotlin class with no qualifier or parameters. It wraps the result in a
 * PreferenceStore, and the second argument is only null-checked.
 */
public final class SharedPrefsFactory extends Lambda<PreferenceStore> implements TwoArgFunction<ObservableFormat, ArgsHolder2, PreferenceStore> {

    public SharedPrefsFactory() {
        super(2);
    }

    @Override
    public final PreferenceStore invoke(ObservableFormat receiver, ArgsHolder2 that) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(that, "it");
        return new PreferenceStore((SharedPreferences) receiver.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }

    public static final SharedPrefsFactory INSTANCE = new SharedPrefsFactory();
}
