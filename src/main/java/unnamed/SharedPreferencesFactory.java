/*
 * A two-argument function that looks the Application up in the scope passed as receiver and opens
 * the free music preferences file from it.
 */
package unnamed;

import android.app.Application;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import android.content.Context;

/**
 * Creates the free music SharedPreferences on the container's Application.
 */
public final class SharedPreferencesFactory extends Lambda implements TwoArgFunction {

    public static final SharedPreferencesFactory INSTANCE = new SharedPreferencesFactory();

    public SharedPreferencesFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        // The receiver must be an ObservableFormat that holds an Application, or the casts fail;
        // params is never read.
        Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        // Mode 0 is MODE_PRIVATE.
        return application.getSharedPreferences(DiscoverSettingsKey.FREE_MUSIC.prefName, Context.MODE_PRIVATE);
    }
}
