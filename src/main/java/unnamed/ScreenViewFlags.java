/*
 * Reads two screen-view settings for the measurement package from one config builder and reports
 * them through ScreenViewConfig.
 */
package unnamed;

public final class ScreenViewFlags
implements ScreenViewConfig {
    public static final ChangeTracker<Boolean> MANUAL_SCREEN_VIEW_LOGGING;
    public static final ChangeTracker<Boolean> DISABLING_AUTOMATIC_REPORTING;

    static {
        ConfigBuilder3 builder = new ConfigBuilder3(ConfigPrefixes.getPhenotypeUri("com.google.android.gms.measurement"));
        // Both trackers are created once, in the static initializer, from the same builder, and
        // each call passes true as its third argument.
        MANUAL_SCREEN_VIEW_LOGGING = ChangeTracker.create(builder, "measurement.sdk.screen.manual_screen_view_logging", true);
        DISABLING_AUTOMATIC_REPORTING = ChangeTracker.create(builder, "measurement.sdk.screen.disabling_automatic_reporting", true);
    }

    @Override
    public final boolean isAvailable() {
        // Always reports the settings as available, whatever the trackers hold.
        return true;
    }

    @Override
    public final boolean isManualScreenViewLoggingEnabled() {
        return MANUAL_SCREEN_VIEW_LOGGING.get().booleanValue();
    }

    @Override
    public final boolean isAutomaticReportingDisabled() {
        return DISABLING_AUTOMATIC_REPORTING.get().booleanValue();
    }
}
