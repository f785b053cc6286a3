package unnamed;

public final class MeasurementFlags implements MeasurementFlagsApi {
    public static final ChangeTracker<Boolean> ALLOW_REMOTE_DYNAMITE;

    static {
        ConfigBuilder3 s = new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement"));
        ALLOW_REMOTE_DYNAMITE = ChangeTracker.create(s, "measurement.sdk.dynamite.allow_remote_dynamite2", false);
        ChangeTracker.create(s, "measurement.collection.init_params_control_enabled", true);
        ChangeTracker.create(s, "measurement.sdk.dynamite.use_dynamite3", true);
        ChangeTracker.createLong(s, "measurement.id.sdk.dynamite.use_dynamite", 0L);
    }

    @Override
    public final boolean isAllowRemoteDynamite() {
        return ALLOW_REMOTE_DYNAMITE.get();
    }
}
