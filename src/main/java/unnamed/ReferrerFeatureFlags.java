/*
 * Exposes install-referrer feature flags read from configuration registered under the
 * com.google.android.gms.measurement package.
 */
package unnamed;

public final class ReferrerFeatureFlags implements ReferrerFeatures {
    public static final ChangeTracker<Boolean> delayedInstallReferrerApi;

    static {
        ConfigBuilder3 config = new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement"));
        delayedInstallReferrerApi = ChangeTracker.create(config, "measurement.sdk.referrer.delayed_install_referrer_api", false);
        // A long flag for the same feature is registered as well, but its tracker is not kept.
        ChangeTracker.createLong(config, "measurement.id.sdk.referrer.delayed_install_referrer_api", 0L);
    }

    @Override
    public final boolean isDelayedInstallReferrerEnabled() {
        return delayedInstallReferrerApi.get().booleanValue();
    }

    @Override
    public final boolean isReferrerSupported() {
        // Fixed true; no configuration is consulted.
        return true;
    }
}
