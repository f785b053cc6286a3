package unnamed;

/**
 * Stand-in for a Play services phenotype flag. There is no flag service to ask, so a flag reads
 * as its default value.
 */
public final class ChangeTracker<T> {
    /** Counts the changes seen in the flag store. */
    public static final java.util.concurrent.atomic.AtomicInteger changeCount = new java.util.concurrent.atomic.AtomicInteger();
    public final ConfigBuilder3 builder;
    public final String name;
    public final T defaultValue;

    private ChangeTracker(ConfigBuilder3 builder, String name, T defaultValue) {
        this.builder = builder;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static ChangeTracker<Boolean> create(ConfigBuilder3 builder, String name, boolean defaultValue) {
        return new ChangeTracker<>(builder, name, defaultValue);
    }

    public static ChangeTracker<Long> createLong(ConfigBuilder3 builder, String name, long defaultValue) {
        return new ChangeTracker<>(builder, name, defaultValue);
    }

    public T get() {
        return defaultValue;
    }
}
