package unnamed;

/**
 * What the ads manager gathers once for all its ad requests: the device facts, the device
 * snapshot and the loaded advertising id (absent when there is none).
 */
public class RequestData2 {
    public final AdRequestDeviceInfo info;
    public final DeviceSnapshot snapshot;
    /** The advertising id, or null. */
    public final String tag;
    /** The hashed client cookie. */
    public final String placement;
    public final String country;
    public final String deviceId;

    public RequestData2(AdRequestDeviceInfo info, DeviceSnapshot snapshot, BidOptional<String> adId) {
        this.info = info;
        this.snapshot = snapshot;
        this.tag = adId.value;
        this.placement = snapshot.localeTag;
        this.country = snapshot.country;
        this.deviceId = info.deviceId;
    }
}
