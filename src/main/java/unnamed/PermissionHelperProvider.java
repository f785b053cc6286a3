/*
 * Supplies a PermissionManager on demand: each invoke fetches it from the dependency container's
 * root scope, found through the component.
 */
package unnamed;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PermissionHelperProvider extends Lambda implements Function0 {
    public final Qualifier qualifier;
    public final Function0 parameters;
    public final ComponentCallbacks component1;

    @Override
    public final Object invoke() {
        return CoroutineBuilders.getKoin(this.component1).rootScope.get(Reflection.getOrCreateKotlinClass(PermissionManager.class), this.qualifier, null);
    }

    public PermissionHelperProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component1 = callbacks;
        // The qualifier and parameters arguments are not stored; both fields stay null, so the
        // lookup is unqualified.
        this.qualifier = null;
        this.parameters = null;
    }
}
