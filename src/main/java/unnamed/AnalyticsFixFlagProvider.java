/*
 * Exposes one boolean flag, read through a ChangeTracker from the measurement package's config URI
 * with default false, as a FlagSource whose isEnabled returns its current value.
 */
package unnamed;

public final class AnalyticsFixFlagProvider implements FlagSource {
    public static final ChangeTracker<Boolean> analyticsFixFlag = ChangeTracker.create(
            new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
            "measurement.collection.service.update_with_analytics_fix", false);

    @Override
    public final boolean isEnabled() {
        return analyticsFixFlag.get().booleanValue();
    }
}
