/*
 * When the class loads, registers measurement SDK flags under the measurement package's phenotype
 * URI. It exposes only the allow-remote-dynamite flag, which defaults to false.
 */
package unnamed;

public final class MeasurementFlags implements MeasurementFlagsApi {
    public static final ChangeTracker<Boolean> ALLOW_REMOTE_DYNAMITE;

    static {
        ConfigBuilder3 builder = new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement"));
        ALLOW_REMOTE_DYNAMITE = ChangeTracker.create(builder, "measurement.sdk.dynamite.allow_remote_dynamite2", false);
        // These flags are created with their defaults but kept in no field.
        ChangeTracker.create(builder, "measurement.collection.init_params_control_enabled", true);
        ChangeTracker.create(builder, "measurement.sdk.dynamite.use_dynamite3", true);
        ChangeTracker.createLong(builder, "measurement.id.sdk.dynamite.use_dynamite", 0L);
    }

    @Override
    public final boolean isAllowRemoteDynamite() {
        return ALLOW_REMOTE_DYNAMITE.get();
    }
}
