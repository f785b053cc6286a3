/*
 * Supplies, when invoked, the FileSharer instance looked up by class in the Koin root scope
 * reached through the given ComponentCallbacks. FreeMusicFragment wraps it in a Lazy delegate and
 * uses the result to share downloaded songs.
 */
package unnamed;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ActionHandlerLazy extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 initializer;

    public ActionHandlerLazy(ComponentCallbacks callbacks, Qualifier qualifier, Function0 initializer) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = null;
        this.initializer = null;
    }

    @Override
    public final Object invoke() {
        return CoroutineBuilders.getKoin(callbacks).rootScope.get(Reflection.getOrCreateKotlinClass(FileSharer.class), qualifier, initializer);
    }
}
