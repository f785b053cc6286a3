/*
 * Deferred supplier for the country selection view model: each invoke looks up a
 * CountrySelectionViewModel scoped to the given lifecycle owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CountryViewModelFactory extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public CountryViewModelFactory(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public Object invoke() {
        // Runs only when the lazy holder first asks for its value, so the lookup happens on first
        // use rather than at construction.
        return CoroutineBuilders.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(CountrySelectionViewModel.class), qualifier, this.parameters);
    }
}
