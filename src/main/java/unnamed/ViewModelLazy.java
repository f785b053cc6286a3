/*
 * Obtains the FreeMusicViewModel bound to the given LifecycleOwner through getViewModel when
 * invoked. FreeMusicFragment reads it through its viewModelHolder Lazy delegate for state, loading
 * and download actions.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelLazy extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 initializer;

    public ViewModelLazy(LifecycleOwner owner, Qualifier qualifier, Function0 initializer) {
        super(0);
        this.owner = owner;
        this.qualifier = null;
        this.initializer = null;
    }

    @Override
    public Object invoke() {
        return CoroutineBuilders.getViewModel(owner, Reflection.getOrCreateKotlinClass(FreeMusicViewModel.class), qualifier, initializer);
    }
}
