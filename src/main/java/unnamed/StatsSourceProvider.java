/*
 * A process-wide supplier that returns one StatsSource, created when the provider is built and
 * handed out through a memoized single-instance supplier.
 */
package unnamed;

public final class StatsSourceProvider implements Supplier3 {
    public static StatsSourceProvider INSTANCE = new StatsSourceProvider();
    public final Supplier3<StatsSource> provider = Checks.memoize(
            new SingleInstanceSupplier<StatsSource>(
            new StatsSourceImpl()
    ));

    @Override
    public final Object get() {
        return (StatsSource) this.provider.get();
    }
}
