package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class CountryViewModelFactory extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    /**
     * The qualifier and parameters arguments are ignored and both fields stay null, so invoke
     * resolves the view model by owner and class alone.
     */
    public CountryViewModelFactory(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public Object invoke() {
        LifecycleOwner source2 = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 provider3 = this.parameters;
        return CoroutineBuilders.getViewModel(source2, Reflection.getOrCreateKotlinClass(CountrySelectionViewModel.class), qualifier, provider3);
    }
}
