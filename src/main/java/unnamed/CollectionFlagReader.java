/*
 * Exposes a boolean configuration flag as a BooleanProvider by reading a shared ChangeTracker that
 * was created with true.
 */
package unnamed;

public final class CollectionFlagReader implements BooleanProvider {

    /**
     * Static, so every reader shares one tracker for this namespace and flag name.
     */
    public static final ChangeTracker<Boolean> flag =
            ChangeTracker.create(
                    new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
                    "measurement.collection.firebase_global_collection_flag_enabled",
                    true
            );

    @Override
    public final boolean get() {
        return flag.get().booleanValue();
    }
}
