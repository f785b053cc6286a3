/*
 * Picks one of three view types for a native ad once, in the constructor, and countChildren
 * returns that chosen type.
 */
package unnamed;

import com.my.target.nativeads.NativeAd;

public class BannerAdLayout extends AdMobAd {
    /**
     * Each type id is taken from AdMobAd.nextViewType() when the class initializes.
     */
    public static final int smallLayoutType = AdMobAd.nextViewType();
    public static final int defaultLayoutType = AdMobAd.nextViewType();
    public static final int cardsLayoutType = AdMobAd.nextViewType();
    public final int layoutType;

    public BannerAdLayout(final NativeAdBanner banner, final AdStyle style, final AdEventReporter adAdapter, final AdManager image) {
        super(banner, style, adAdapter, image);
        // SMALL style always gets the small layout. Otherwise an ad whose banner has a non-empty
        // card list gets the cards layout, and a null native ad or no cards falls back to the
        // default layout.
        if (style == AdStyle.SMALL) {
            this.layoutType = BannerAdLayout.smallLayoutType;
        } else {
            NativeAd nativeAd = banner.nativeAd;
            if (nativeAd != null && !nativeAd.getBanner().getCards().isEmpty()) {
                this.layoutType = BannerAdLayout.cardsLayoutType;
            } else {
                this.layoutType = BannerAdLayout.defaultLayoutType;
            }
        }
    }

    @Override
    public int countChildren() {
        return this.layoutType;
    }
}
