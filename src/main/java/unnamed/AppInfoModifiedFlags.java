/*
 * Exposes a boolean flag stored under the measurement phenotype URI with the key
 * "measurement.service.use_appinfo_modified", created with false as its default.
 */
package unnamed;

public final class AppInfoModifiedFlags implements ModifiedFlags {

    public static final ChangeTracker<Boolean> USE_APPINFO_MODIFIED =
            ChangeTracker
                    .create(
                            new ConfigBuilder3(
                                    ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement")),
                        "measurement.service.use_appinfo_modified",
                         false);

    /**
     * Returns true whatever the flag holds; only isAppInfoModifiedEnabled reads the stored value.
     */
    @Override
    public final boolean isEnabledByDefault() {
        return true;
    }

    @Override
    public final boolean isAppInfoModifiedEnabled() {
        return USE_APPINFO_MODIFIED.get().booleanValue();
    }
}
