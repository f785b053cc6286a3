/*
 * Zero-argument function that resolves a ProfileViewModel2 for the captured lifecycle owner
 * through CoroutineBuilders.getViewModel, passing along the qualifier and parameter supplier given
 * at construction. The fragment wraps it in a lazy value, so it runs on first view model access.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProfileViewModelLazy extends Lambda implements Function0 {
    public final Qualifier $qualifier;
    public final Function0 $parameters;
    public final LifecycleOwner $this_viewModel;

    public ProfileViewModelLazy(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_viewModel = owner;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public Object invoke() {
        LifecycleOwner owner = this.$this_viewModel;
        Function0 parameters = this.$parameters;
        return CoroutineBuilders.getViewModel(owner, Reflection.getOrCreateKotlinClass(ProfileViewModel2.class), this.$qualifier, parameters);
    }
}
