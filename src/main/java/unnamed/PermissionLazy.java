/*
 * Deferred lookup for PlaylistFragment's permissionLazy: invoke resolves a PermissionManager by
 * its Kotlin class from the root scope of the container that getKoin returns for the owner; the
 * qualifier and parameters arguments are dropped and both fields stay null.
 */
package unnamed;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PermissionLazy extends Lambda implements Function0 {
    public final /* synthetic */ ComponentCallbacks owner;
    public final /* synthetic */ Qualifier qualifier;
    public final /* synthetic */ Function0 parameters;

    public PermissionLazy(ComponentCallbacks component, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = component;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public final Object invoke() {
        return CoroutineBuilders.getKoin(this.owner).rootScope.get(Reflection.getOrCreateKotlinClass(PermissionManager.class), this.qualifier, this.parameters);
    }
}
