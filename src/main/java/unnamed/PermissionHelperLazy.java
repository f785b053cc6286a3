/*
 * Looks up the PermissionManager from the Koin root scope of the given ComponentCallbacks when
 * invoked. FreeMusicFragment uses it to ask for storage permission before starting a song
 * download.
 */
package unnamed;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PermissionHelperLazy extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 initializer;

    public PermissionHelperLazy(ComponentCallbacks callbacks, Qualifier qualifier, Function0 initializer) {
        // Arity 0 matches the no-argument invoke.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = null;
        this.initializer = null;
    }

    @Override
    public final Object invoke() {
        return CoroutineBuilders.getKoin(callbacks).rootScope.get(Reflection.getOrCreateKotlinClass(PermissionManager.class), qualifier, initializer);
    }
}
