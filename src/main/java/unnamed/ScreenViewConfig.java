package unnamed;

public interface ScreenViewConfig {
    boolean isAvailable();

    boolean isManualScreenViewLoggingEnabled();

    boolean isAutomaticReportingDisabled();
}
