package unnamed;

/** A loaded AdMob unified native ad; it needs a headline and a body to be shown. */
public class AdMobNativeAd extends BaseNativeAd implements NativeAdMarker {
    public final NativeAdContent nativeAd;

    public AdMobNativeAd(String title, String body, String advertiser, String id, String callToAction,
                         NativeAdContent nativeAd, BaseNativeAd.RequestState state, AdPlacement placement) {
        super(title, body, null, null, advertiser, id, callToAction, state, null, null, placement);
        this.nativeAd = nativeAd;
    }

    public static boolean isSupported(NativeAdContent ad) {
        return ad.getHeadline() != null && ad.getBody() != null;
    }

    /** The id is the placement key and the request number joined by a comma, e.g. "k,3". */
    public static AdMobNativeAd create(NativeAdContent ad, BaseNativeAd.RequestState state, int requestId, AdmobPlacement placement) {
        return new AdMobNativeAd(ad.getHeadline(), ad.getBody(), ad.getAdvertiser(), placement.adKey + "," + requestId,
                ad.getCallToAction(), ad, state, placement);
    }

    @Override
    public AdMobAd createAsset(AdStyle style, AdEventReporter reporter, AdManager manager, AdState adState) {
        return new NativeAd2(this, style, reporter, manager);
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd.destroy();
    }
}
