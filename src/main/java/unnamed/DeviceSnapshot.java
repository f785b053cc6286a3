package unnamed;

/**
 * The request facts the ads manager reads off the main thread: the most likely country, the ad id,
 * the hashed client cookie, the preinstall channel and the install referrer.
 */
public class DeviceSnapshot {
    public final String country;
    public final String id;
    public final String localeTag;
    public final String channelId;
    public final String referrer;

    public DeviceSnapshot(String country, String id, String localeTag, String channelId, String referrer) {
        this.country = country;
        this.id = id;
        this.localeTag = localeTag;
        this.channelId = channelId;
        this.referrer = referrer;
    }
}
