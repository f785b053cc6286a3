/*
 * Binds a native ad to a fixed view layout. The constructor looks up each asset view by id in the
 * given ad view once and builds a binder from them. bindAd applies that binder to an ad and shows
 * the media container only when the ad has media.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.mini.pro.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

public class NativeAdBinder4 {
	public final NativeAdViewBinder viewBinder;
	public final NativeAdView adView;

	public NativeAdBinder4(NativeAdView adView) {
		this.adView = adView;
		this.viewBinder = new NativeAdViewBinder.Builder(adView)
				.setAgeView((TextView) this.adView.findViewById(R.id.age))
				.setBodyView((TextView) this.adView.findViewById(R.id.body))
				.setCallToActionView((Button) this.adView.findViewById(R.id.yandex_button))
				.setIconView((ImageView) this.adView.findViewById(R.id.ad_source_icon))
				.setSponsoredView((TextView) this.adView.findViewById(R.id.sponsored))
				.setTitleView((TextView) this.adView.findViewById(R.id.headline))
				.setWarningView((TextView) this.adView.findViewById(R.id.warning))
				.setRatingView(this.adView.findViewById(R.id.ad_star))
				.setMediaView((MediaView) this.adView.findViewById(R.id.ad_image))
				.build();
	}

	/**
	 * Returns true when binding succeeds. On NativeAdException it prints the stack trace and
	 * returns false; other exceptions propagate to the caller.
	 */
	public boolean bindAd(NativeGenericAd ad) {
		try {
			ad.bindNativeAd(this.viewBinder);
			View container = this.adView.findViewById(R.id.yandex_ad_media_container);
            if (container != null) {
                // A layout without the media container is left as it is.
                container.setVisibility(ad.getAdAssets().getMedia() != null ? View.VISIBLE : View.GONE);
            }
			return true;
		} catch (NativeAdException e) {
            e.getMessage();
			e.printStackTrace();
			return false;
		}
	}
}
