/*
 * Exposes one boolean measurement flag as a FlagSource. The flag is read from the Phenotype config
 * for the measurement package, with false passed as its default.
 */
package unnamed;

public final class InternalLimitsFlag implements FlagSource {
    public static final ChangeTracker<Boolean> FLAG =
            ChangeTracker.create(
                    new ConfigBuilder3(
                            ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
                    "measurement.validation.internal_limits_internal_event_params",
                    false);

    @Override
    public final boolean isEnabled() {
        return FLAG.get().booleanValue();
    }
}
