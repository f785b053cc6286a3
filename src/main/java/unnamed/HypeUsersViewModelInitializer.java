package unnamed;

/**
 * Builds HypeUsersViewModel for the given store owner, for use as a lazy initializer.
 */
public final class HypeUsersViewModelInitializer extends Lambda implements Function0 {
    public final StoreOwner $storeOwner;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    public HypeUsersViewModelInitializer(StoreOwner storeOwner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$storeOwner = storeOwner;
        // Qualifier and parameters passed in are ignored; both are always stored as null.
        this.$qualifier = null;
        this.$parameters = null;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        StoreOwner storeOwner = this.$storeOwner;
        Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        return CoroutineBuilders.getViewModel(storeOwner, Reflection.getOrCreateKotlinClass(HypeUsersViewModel.class), qualifier, parameters);
    }
}
