/*
 * An immutable bundle of twelve values, each set once by the constructor in parameter order. With
 * no setters, a changed fact such as the language code needs a new instance.
 */
package unnamed;

/**
 * The device and app facts the ads manager gathers once for its ad requests. (AppContext's
 * DeviceInfo and the ad config's AdConfigDeviceInfo are different types.)
 */
public class AdRequestDeviceInfo {
    public final String packageName;
    public final String appName;
    public final String id;
    /**
     * memoryClass, totalMemory and installTime are all long, so two of them swapped in the
     * constructor call compile without notice.
     */
    public final long memoryClass;
    public final long totalMemory;
    public final boolean playServicesAvailable;
    public final boolean socialAppInstalled;
    public final String languageCode;
    public final int versionCode;
    public final long installTime;
    /**
     * A boolean that the class gives no further meaning; it is passed between installTime and
     * deviceId, so callers must keep that position.
     */
    public final boolean value;
    public final String deviceId;

    public AdRequestDeviceInfo(String packageName, String appName, String id, long memoryClass, long totalMemory,
                               boolean playServicesAvailable, boolean socialAppInstalled, String languageCode,
                               int versionCode, long installTime, boolean value, String deviceId) {
        this.packageName = packageName;
        this.appName = appName;
        this.id = id;
        this.memoryClass = memoryClass;
        this.totalMemory = totalMemory;
        this.playServicesAvailable = playServicesAvailable;
        this.socialAppInstalled = socialAppInstalled;
        this.languageCode = languageCode;
        this.versionCode = versionCode;
        this.installTime = installTime;
        this.value = value;
        this.deviceId = deviceId;
    }
}
