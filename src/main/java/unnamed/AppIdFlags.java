package unnamed;

/**
 * Flag read from the measurement config namespace. isSupported() is always true; the value
 * defaults to false.
 */
public final class AppIdFlags implements FeatureFlags3 {

    public static final ChangeTracker<Boolean> appIdFlag;

    static {
        ConfigBuilder3 builder = new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement"));
        appIdFlag = ChangeTracker.create(builder, "measurement.ga.ga_app_id", false);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return appIdFlag.get().booleanValue();
    }
}
