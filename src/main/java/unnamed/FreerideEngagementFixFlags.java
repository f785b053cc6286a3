/*
 * Exposes one boolean configuration flag for the measurement package, with default true. isReady
 * always returns true, and isConnected returns the flag's current value from the tracker.
 */
package unnamed;

public final class FreerideEngagementFixFlags implements StateProvider {
    public static final ChangeTracker<Boolean> freerideEngagementFixFlag;

    static {
        // Runs once when the class loads, so every caller shares this single tracker.
        freerideEngagementFixFlag = ChangeTracker.create(new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
                "measurement.client.freeride_engagement_fix", true);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isConnected() {
        return freerideEngagementFixFlag.get().booleanValue();
    }
}
