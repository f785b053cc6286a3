/*
 * Handles one Audience Network rewarded load. onAdLoaded creates the request state and hands the
 * loader a wrapper; clicks and impressions then update that state. Errors are reported under the
 * loader's placement id, and completion and close are ignored.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Bridges Audience Network callbacks for one rewarded video into the bid loader, wrapping a loaded
 * ad before handing it over.
 */
public class RewardedListener implements RewardedVideoAdListener {
    public final BidAdapter.FacebookBidAd loader;
    public final BidAd.BidAdListener placement;
    public final RewardedVideoAd rewardedVideoAd;
    public BaseNativeAd.RequestState adType;

    public RewardedListener(BidAdapter.FacebookBidAd loader, BidAd.BidAdListener placement, RewardedVideoAd rewardedVideoAd) {
        this.loader = loader;
        this.placement = placement;
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The state exists only from here, so clicks or impressions before loading find adType
        // null and are skipped.
        this.adType = new BaseNativeAd.RequestState(true, false);
        // Each loaded ad gets a fresh id; its bid price and placement come from the loader.
        RewardedVideoWrapper wrapper = new RewardedVideoWrapper(this.rewardedVideoAd, this.adType, BidAdapter.nextRequestId(), this.loader.bidPrice, this.loader.placement);
        this.loader.onAdLoaded(this.placement, wrapper);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        BidAdapter.reportError(this.placement, this.loader.placementId, adError);
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (this.adType != null) {
            this.adType.complete();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (this.adType != null) {
            this.adType.open();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoClosed() {
    }
}
