/*
 * Zero-argument function that obtains the ProfileViewModel for a LifecycleOwner through
 * CoroutineBuilders.getViewModel. ContactsAccessFragment passes it to CoroutineBuilders.lazy for
 * its viewModel field.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelInjector extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelInjector(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        // qualifier and parameters are always stored as null
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public Object invoke() {
        // Because the stored qualifier and parameters are null, the view model is found by its
        // class alone.
        return CoroutineBuilders.getViewModel(owner, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), qualifier, parameters);
    }
}
