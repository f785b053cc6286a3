package unnamed;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AdsFacadeLazy extends Lambda implements Function0 {
    public final /* synthetic */ ComponentCallbacks owner;
    public final /* synthetic */ Qualifier qualifier;
    public final /* synthetic */ Function0 parameters;

    /**
     * The qualifier and parameters arguments are ignored and both fields stay null, so
     * AdsFacade is looked up by type alone in the root scope.
     */
    public AdsFacadeLazy(ComponentCallbacks component, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = component;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public final Object invoke() {
        return CoroutineBuilders.getKoin(this.owner).rootScope.get(Reflection.getOrCreateKotlinClass(AdsFacade.class), this.qualifier, this.parameters);
    }
}
