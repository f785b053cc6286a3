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

    /** A click counts as completed, as for the AdMob full-screen ads. */
    public void reportClick() {
        if (state != null) {
            state.complete();
        }
    }

    /** Once dismissed the ad drops its state and listener. */
    public void reportDismiss() {
        onReady();
    }

    /** Nothing to count: the impression is counted when Audience Network logs it. */
    public void reportDisplay() {
    }

    @Override
    public void setListener(PromoAdListener listener) {
        this.listener = listener;
        BuildActivity.Zero_2();
    }
}
