/*
 * isEnabled always returns true, while isReturnEmpty reads a boolean from a shared ChangeTracker
 * built over the measurement config URI.
 */
package unnamed;

public final class EmptyCollectionFlagSupplier implements ReturnEmptyCollectionFlags {

    public static final ChangeTracker<Boolean> returnEmptyCollectionFlag = ChangeTracker.create(new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")), "measurement.service.database_return_empty_collection", true);

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isReturnEmpty() {
        return returnEmptyCollectionFlag.get().booleanValue();
    }

}
