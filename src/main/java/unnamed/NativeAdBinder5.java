/*
 * Binds a news-feed native ad into a NewsAdViewHolder. Binding sets the call-to-action text before
 * the parent binding runs. Once the ad is bound, the media view is stretched to full width and set
 * to the holder's image height. Each step builds its own adapter over the holder through
 * createAdHolder, which passes the constructor's layout id to every holder binder it creates.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;
import com.opera.ad.MediaView;

public abstract class NativeAdBinder5 extends NativeAdBinder6<NewsAdViewHolder> {

	public final int layoutId2;

	public NativeAdBinder5(int position, int maxCount, int layoutId2) {
		super(position, maxCount);
		this.layoutId2 = layoutId2;
	}

	@Override
	public void bind(NewsAdViewHolder holder) {
		bindCallToAction(holder);
	}

	@Override
	public void onAdBound(NewsAdViewHolder holder, AdData nativeAd) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
		NativeAdBinder3 binder = createAdHolder(holder);

		final int imageHeight = ((Number) holder.imageHeight.getValue(holder, NewsAdViewHolder.$$$delegatedProperties[0])).intValue();

		MediaView mediaView = binder.holder.getMediaView2();
		ViewGroup.LayoutParams layoutParams = binder.holder.getMediaView2().getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = imageHeight;
		
		mediaView.setLayoutParams(layoutParams);
	}

	@Override
	public NativeAdBinder3 getAdViewHolder(NewsAdViewHolder holder) {
		return createAdHolder(holder);
	}

	public void bindCallToAction(NewsAdViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		NativeAdBinder3 binder = createAdHolder(holder);
		// The text is taken from the advertisement's source field and must be non-null; otherwise
		// the check below throws before anything is bound.
		String textCTA = getAdvertisement().source;
		Intrinsics.checkNotNull(textCTA);
		Intrinsics.checkNotNullExpressionValue(textCTA, "advertisement.callToActionText!!");
		binder.baseBinder.setCallToAction(textCTA, null);
		super.bind(holder);
	}

	public NativeAdBinder3 createAdHolder(NewsAdViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// New wrappers are built on every call, so nothing is shared between bind, onAdBound and
		// getAdViewHolder.
		AdViewBinder nativeAdView = new AdViewBinder(holder);
		AdViewHolderBinder viewHolder = new AdViewHolderBinder(holder, layoutId2, null, 4);
		return new NativeAdBinder3(nativeAdView, viewHolder, holder);
	}


}
