/*
 * Wraps a NativeAd from the com.my.target library as a BaseNativeAd. fromNativeAd reads the ad's
 * promo banner and copies its title, description, icon and image URLs and call-to-action text. It
 * also builds a tracking id and keeps the NativeAd itself for later use. createAsset renders the
 * ad with a BannerAdLayout.
 */
package unnamed;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAdBanner extends BaseNativeAd implements NativeAdMarker {

    public final NativeAd nativeAd;

    public NativeAdBanner(
            String title,
            String description,
            String imageUrl,
            String mainImageUrl,
            String category,
            String trackingId,
            String clickUrl,
            NativeAd nativeAd,
            BaseNativeAd.RequestState type,
            AdPlacement options
    ) {
        super(
                title, description, imageUrl, mainImageUrl, category, trackingId, clickUrl,
                type, options);
        // The SDK object is kept alongside the copied fields, since the copied strings alone are
        // not the whole ad.
        this.nativeAd = nativeAd;
    }

    public static NativeAdBanner fromNativeAd(
            NativeAd nativeAd,
            BaseNativeAd.RequestState adType,
            int sectionPosition,
            AdPlacement itemOptions) {
        NativePromoBanner nativePromoBanner = nativeAd.getBanner();
        // The tracking id joins the placement's adKey and the section position with a comma; for
        // example, adKey "k" at position 3 gives "k,3".
        String trackingId = itemOptions.adKey + "," + sectionPosition;
        return new NativeAdBanner(
                nativePromoBanner.getTitle(),
                nativePromoBanner.getDescription(),
                nativePromoBanner.getIcon().getUrl(),
                nativePromoBanner.getImage().getUrl(),
                "",
                trackingId,
                nativePromoBanner.getCtaText(),
                nativeAd,
                adType,
                itemOptions
        );
    }

    @Override
    public AdMobAd createAsset(
            AdStyle style,
            AdEventReporter dialogDisplayedReporter,
            AdManager clickReporter,
            final AdState adState
    ) {
        // The layout receives this banner, the style and both reporters.
        return new BannerAdLayout(this, style, dialogDisplayedReporter, clickReporter);
    }

}
