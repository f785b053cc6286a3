/*
 * Zero-argument function that looks up the PermissionManager in the root scope returned by
 * CoroutineBuilders.getKoin for the given ComponentCallbacks. ContactsAccessFragment hands it to
 * CoroutineBuilders.lazy for its contactsPermission field.
 */
package unnamed;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PermissionHelperInjector extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public PermissionHelperInjector(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        // qualifier and parameters are always stored as null
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public final Object invoke() {
        // The qualifier and parameters are the nulls stored above, so the lookup goes by type
        // alone.
        return CoroutineBuilders.getKoin(callbacks).rootScope.get(Reflection.getOrCreateKotlinClass(PermissionManager.class), qualifier, parameters);
    }
}
