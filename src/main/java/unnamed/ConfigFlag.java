/*
 * Lazily resolved configuration flag with a default, a test value and an optional supplier.
 * resolve returns a non-null argument as it is, and returns the default when Logger5 has no
 * instance. On the main thread it returns the cached refreshedValue. On a worker thread it first
 * refreshes every registered flag's cache from that flag's supplier, then reads this flag's
 * supplier directly.
 */
package unnamed;

public final class ConfigFlag<V> {

    public static final Object LOCK = new Object();

    public final String name;
    public final V defaultValue;

    public final V testValue;

    public final Object lock = new Object();

    public volatile V value = null;

    public volatile V refreshedValue;

    public final ValueProvider<V> supplier;

    public ConfigFlag(String name, Object defaultValue, Object testValue,
                      ValueProvider supplier) {
        this.name = name;
        this.defaultValue = (V) defaultValue;
        this.testValue = (V) testValue;
        this.supplier = supplier;
        this.refreshedValue = null;
    }

    public final V resolve(V value) {
        synchronized (lock) {
        }

        if (value != null) {
            return value;
        } else if (Logger5.instance == null) {
            return defaultValue;
        }

        // LOCK guards refreshedValue for all flags, so the main-thread read here and the
        // worker-thread writes below share one monitor.
        synchronized (LOCK) {
            if (MainThread.isMainThread()) {
                return refreshedValue == null ? defaultValue : refreshedValue;
            }
        }

        try {
            for (ConfigFlag flag : ConfigFlagRegistry.flags) {
                if (MainThread.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                // A flag's cache becomes null when it has no supplier or its supplier throws
                // IllegalStateException; later main-thread reads turn that null into the default.
                Object refreshedValue = null;
                try {
                    if (flag.supplier != null) {
                        refreshedValue = flag.supplier.get();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (LOCK) {
                    flag.refreshedValue = refreshedValue;
                }
            }
        } catch (SecurityException ignored) {
        }

        if (supplier == null) {
            return defaultValue;
        }
        // A direct supplier read that throws SecurityException or IllegalStateException falls back
        // to the default value.
        try {
            return supplier.get();
        } catch (SecurityException | IllegalStateException e) {
            return defaultValue;
        }
    }


}
