package unnamed;

/** The device's OS version, model and build id, and the mobile version that user agents name. */
public final class MobileVersions {
    public final String osVersion;
    public final String deviceModel;
    public final String buildId;
    public final String mobileVersion;

    public MobileVersions(String osVersion, String deviceModel, String buildId, String mobileVersion) {
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.buildId = buildId;
        this.mobileVersion = mobileVersion;
    }
}
