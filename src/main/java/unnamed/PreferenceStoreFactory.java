/*
 * Builds a PreferenceStore when invoked: the receiver is cast to ObservableFormat and asked for
 * its SharedPreferences, which the new store wraps.
 */
package unnamed;

import android.content.SharedPreferences;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Creates the PreferenceStore over the container's SharedPreferences.
 */
public final class PreferenceStoreFactory extends Lambda implements TwoArgFunction {

    public static final PreferenceStoreFactory INSTANCE = new PreferenceStoreFactory();

    public PreferenceStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        // The lookup passes no qualifier and no parameters, and the second argument of invoke is
        // never read.
        return new PreferenceStore((SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
