/*
 * Bridges the Facebook native ad callbacks to the bidding layer. A successful load wraps the ad
 * and hands it to the bid request, and errors are reported against the request's placement id.
 * Clicks and impressions update the request state that is created when the ad loads.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeAdListener implements NativeAdListener {
    public final BidAdapter.FacebookBidAd requestParams;
    public final BidAd.BidAdListener callback;
    public final NativeAd nativeAd;

    // 用于追踪广告的显示和点击的监听器
    public BaseNativeAd.RequestState adEventListener;

    public FacebookNativeAdListener(BidAdapter.FacebookBidAd requestParams, BidAd.BidAdListener callback, NativeAd nativeAd) {
        this.requestParams = requestParams;
        this.callback = callback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        BidAdapter.reportError(callback, requestParams.placementId, error);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    	// The state is created only here, so clicks or impressions that arrive before a load are
    	// dropped by the null checks below.
    	this.adEventListener = new BaseNativeAd.RequestState(true, false);
        try {
            FacebookNativeAd result = FacebookNativeAd.create(nativeAd, adEventListener, BidAdapter.nextRequestId(), requestParams.bidPrice, requestParams.placement);
            requestParams.onAdLoaded(callback, result);
        } catch (MissingAdContentException e) {
            // An ad that lacks required content is reported to the callback as a failure instead
            // of being delivered.
            callback.onFailed(false, e.getMessage(), true);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (this.adEventListener != null)
            this.adEventListener.complete();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (this.adEventListener != null)
            this.adEventListener.open();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
