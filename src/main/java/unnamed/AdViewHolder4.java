/*
 * Pairs a fixed native ad view with a mutable field for its ad.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdViewHolder4 {
    public final UnifiedNativeAdView adView;

    public AdMobNativeAd mediaContent;

    public AdViewHolder4(UnifiedNativeAdView adView) {
        this.adView = adView;
    }
}
