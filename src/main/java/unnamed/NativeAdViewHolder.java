/*
 * Card holder for native ads. It binds the ad card together with the banner's rating, and
 * registers or unregisters the holder's root view with the item's NativeAd.
 */
package unnamed;

import android.view.View;

import com.my.target.nativeads.NativeAd;

public class NativeAdViewHolder extends BaseCardHolder {
    public NativeAdViewHolder(View view, ClickTracker clickTracker, int oneNativeAdRowAdSize) {
        super(view, clickTracker, oneNativeAdRowAdSize);
    }

    @Override
    public void bindAd(AdMobAd tileDataPublisher, ExpiringItem item, AdStyle tileThemeManager, View.OnClickListener clickListener) {
        // Every item passed here must be a NativeAdBanner, or the cast throws.
        NativeAdBanner nativeAdData = (NativeAdBanner) item;
        NativeAd nativeAd = nativeAdData.nativeAd;
        // The rating is null when there is no NativeAd, 0 when the ad has no banner, and the
        // banner's own rating otherwise.
        Double rating = nativeAd != null ? nativeAdData.nativeAd.getBanner() != null ? Double.valueOf(nativeAdData.nativeAd.getBanner().getRating()) : Double.valueOf(0) : null;
        bindView(item, tileThemeManager, clickListener, null, rating);
    }

    @Override
    public void registerView(ExpiringItem item) {
        NativeAd nativeAd = ((NativeAdBanner) item).nativeAd;
        // A banner without a NativeAd is skipped here without any error.
        if (nativeAd != null) {
            nativeAd.registerView(rootView);
        }
    }

    @Override
    public void unregisterView(ExpiringItem item) {
        NativeAd nativeAd = ((NativeAdBanner) item).nativeAd;
        // A banner without a NativeAd is skipped here without any error, matching registerView.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }
}
