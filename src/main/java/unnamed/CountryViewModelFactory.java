package unnamed;

public final class CountryViewModelFactory extends Lambda implements Provider3 {
    public final Source2 owner;
    public final ScopeQualifier qualifier;
    public final Provider3 parameters;

    /**
     * The qualifier and parameters arguments are ignored and both fields stay null, so invoke
     * resolves the view model by owner and class alone.
     */
    public CountryViewModelFactory(Source2 owner, ScopeQualifier qualifier, Provider3 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = null;
        this.parameters = null;
    }

    @Override
    public Object invoke() {
        Source2 source2 = this.owner;
        ScopeQualifier qualifier = this.qualifier;
        Provider3 provider3 = this.parameters;
        return CoroutineBuilders.getViewModel(source2, ClassReferences.get(CountrySelectionViewModel.class), qualifier, provider3);
    }
}
