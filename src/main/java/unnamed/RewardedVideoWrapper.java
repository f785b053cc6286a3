package unnamed;

import com.facebook.ads.RewardedVideoAd;

/**
 * Rewarded video promo whose eligibility depends only on whether the wrapped ad has loaded.
 */
public class RewardedVideoWrapper extends PromoAd {

    public final RewardedVideoAd ad;

    public RewardedVideoWrapper(RewardedVideoAd rewardedVideoAd, BaseNativeAd.RequestState adType, int position, MessageConfig messageConfig,
            AdPlacement itemOptions) {
        super(adType, null, position, messageConfig, itemOptions);
        this.ad = rewardedVideoAd;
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
}
