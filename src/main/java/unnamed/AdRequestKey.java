/*
 * Builds an ad key from an ExpiringItem. The placement id and format come from the item's settings
 * and the cache key from its subtitle. key combines the item key's hash with the format's hash.
 * This constructor always leaves the session, bid and fallback fields null.
 */
package unnamed;

public class AdRequestKey implements AdKey {
    public final int key;
    public final String placementId;
    public final AdFormat2 adSize;
    public final String bidId;
    public final String sessionId;
    public final ModeType fallbackParams;
    public final boolean isRewarded;
    public final ModeType requestParams;
    public final String cacheKey;

    public AdRequestKey(ExpiringItem item, String label, ModeType requestParams, boolean isRewarded) {
        this.isRewarded = isRewarded;
        AdPlacement request = item.settings;
        this.placementId = request.adKey;
        this.adSize = request.format;
        // key = item.key.hashCode() + 31 * adSize.hashCode(); for example, hashes 7 and 2 give 7 +
        // 62 = 69, and int overflow wraps around.
        int hash = 31 * this.adSize.hashCode();
        this.key = item.key.hashCode() + hash;
        this.sessionId = null;
        this.fallbackParams = null;
        this.bidId = null;
        this.requestParams = requestParams;
        this.cacheKey = item.getSubtitle();
    }

    @Override
    public AdFormat2 getAdSize() {
        return this.adSize;
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }
}
