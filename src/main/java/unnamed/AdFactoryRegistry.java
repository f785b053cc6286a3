package unnamed;

public final class AdFactoryRegistry {
    public final ItemSequence<LayoutStyleProvider<?>> factories;

    /**
     * The unchecked cast only widens the element type, which is safe for reading.
     */
    public AdFactoryRegistry(ItemSequence<? extends LayoutStyleProvider<?>> factories) {
        NullChecks.checkParameterNotNull(factories, "factories");
        this.factories = (ItemSequence<LayoutStyleProvider<?>>)factories;
    }
}
