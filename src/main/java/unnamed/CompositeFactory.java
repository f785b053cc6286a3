package unnamed;

public final class CompositeFactory implements Supplier3<TimerFactory> {

    public final Supplier3<StorageFactory> firstProvider;

    public final Supplier3<FileService> secondProvider;

    public final Supplier3<ClockSource> thirdProvider;

    public CompositeFactory(final Supplier3<StorageFactory> firstProvider, final Supplier3<FileService> secondProvider, final Supplier3<ClockSource> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final TimerFactory get() {
        // The second provider goes through ProviderUtils.wrapLazy rather than having get() called
        // on it directly like the other two.
        return new TimerFactory(firstProvider.get(), ProviderUtils.wrapLazy(secondProvider), thirdProvider.get());
    }

}
