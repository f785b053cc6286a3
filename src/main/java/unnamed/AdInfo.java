package unnamed;

/**
 * Who an ad came from: its source id, the placement it was asked for and the ad provider.
 */
public class AdInfo {
    public final long sourceId;
    public final String placementId;
    public final AdProvider2 provider;

    public AdInfo(long sourceId, String placementId, AdProvider2 provider) {
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.provider = provider;
    }
}
