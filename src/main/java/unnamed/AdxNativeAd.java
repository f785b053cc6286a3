package unnamed;

/**
 * A loaded in-house (Adx) native ad: the ad SDK's ad data, with its texts and images as an
 * expiring ad item.
 */
public class AdxNativeAd extends ExpiringItem implements NativeAdMarker {
    public final AdData nativeAd;

    public AdxNativeAd(AdData nativeAd, AdPlacement placement) {
        super(nativeAd.headline, nativeAd.description, nativeAd.bannerDetails, nativeAd.imageUrl,
                nativeAd.advertiser, nativeAd.id, nativeAd.callToAction, placement.defaultConfig, placement);
        this.nativeAd = nativeAd;
    }

    /** The loaded ad of a request (AdBidManager); requestNumber counts the loads, state is the request's. */
    public static AdxNativeAd create(AdData nativeAd, int requestNumber, BaseNativeAd.RequestState state, AdPlacement placement) {
        return new AdxNativeAd(nativeAd, placement);
    }

    /** The ad is shown: its impression trackers hear it, once. */
    public void reportImpression() {
        if (!nativeAd.reported) {
            nativeAd.reported = true;
            nativeAd.reportImpressions(nativeAd.placementKey);
        }
    }

    @Override
    public AdMobAd createAsset(AdStyle style, AdEventReporter reporter, AdManager manager, AdState state) {
        return new NativeMediaAd(this, style, reporter, manager, state);
    }
}
