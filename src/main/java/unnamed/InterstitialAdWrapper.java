package unnamed;

import android.support.annotation.BuildActivity;

import com.facebook.ads.InterstitialAd;

/**
 * Interstitial promo whose eligibility depends only on whether the wrapped ad has loaded.
 */
public class InterstitialAdWrapper extends PromoAd {

    public final InterstitialAd ad;

    public InterstitialAdWrapper(InterstitialAd interstitialAd, BaseNativeAd.RequestState placeId, int placementId, MessageConfig messageConfig,
            AdPlacement itemOptions) {
        super(placeId, null, placementId, messageConfig, itemOptions);
        this.ad = interstitialAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }

    @Override
    public boolean isEligible() {
        return ad.isAdLoaded();
    }

    @Override
    public void setListener(PromoAdListener listener) {
        this.listener = listener;
        InterstitialAd ad = this.ad;
        BuildActivity.Zero_2();
    }
}
