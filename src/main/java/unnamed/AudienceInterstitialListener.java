/*
 * Handles the load result of a Facebook Audience Network interstitial placed through a bid. On
 * load it wraps the ad in an InterstitialAdWrapper with a fresh request id and the loader's bid
 * price and placement, and builds a second listener that relays clicks, dismissals and displays to
 * that wrapper and impressions to a RequestState shared with it. It then hands the wrapper to the
 * loader. On error it reports the AdError through BidAdapter.
 */
package unnamed;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

public class AudienceInterstitialListener extends AbstractAdListener {
    public final InterstitialAd interstitialAd;
    public final BidAdapter.FacebookBidAd loader;
    public final BidAd.BidAdListener placement;

    public AudienceInterstitialListener(final BidAdapter.FacebookBidAd loader, BidAd.BidAdListener placement, InterstitialAd interstitialAd) {
        this.loader = loader;
        this.placement = placement;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        BaseNativeAd.RequestState adType = new BaseNativeAd.RequestState(true, false);
        // adType is the same object the impression callback below calls open() on, so the wrapper
        // and that callback share one RequestState.
        final InterstitialAdWrapper wrapper = new InterstitialAdWrapper(this.interstitialAd, adType, BidAdapter.nextRequestId(), this.loader.bidPrice, this.loader.placement);
        // Forward the interstitial's lifecycle events to the wrapper once it is shown.
        this.interstitialAd.buildLoadAdConfig().withAdListener(new AbstractAdListener() {
            @Override
            public void onAdClicked(Ad ad2) {
                super.onAdClicked(ad2);
                wrapper.reportClick();
            }

            @Override
            public void onInterstitialDismissed(Ad ad2) {
                super.onInterstitialDismissed(ad2);
                wrapper.reportDismiss();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad2) {
                super.onInterstitialDisplayed(ad2);
                wrapper.reportDisplay();
            }

            @Override
            public void onLoggingImpression(Ad ad2) {
                super.onLoggingImpression(ad2);
                adType.open();
            }
        }).build();
        // The loader gets the wrapper together with the placement listener given at construction.
        this.loader.onAdLoaded(this.placement, wrapper);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // No wrapper is created on failure; the error is reported under the loader's placementId.
        BidAdapter.reportError(this.placement, this.loader.placementId, adError);
    }
}
