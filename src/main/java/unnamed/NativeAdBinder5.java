package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Every bindHolder overload casts to NewsAdViewHolder, so a holder of any other type throws
 * ClassCastException.
 */
public abstract class NativeAdBinder5 extends NativeAdBinder6 {

	public final int layoutId2;

	public NativeAdBinder5(int position, int maxCount, int layoutId2) {
		super(position, maxCount);
		this.layoutId2 = layoutId2;
	}

	@Override
	public void bindHolder(ViewBinder holder) {
		bindCallToAction((NewsAdViewHolder) holder);
	}

	@Override
	public void onAdBound(NativeAdItem holder, AdData nativeAd) {
		NewsAdViewHolder holder2 = (NewsAdViewHolder) holder;
		Intrinsics.checkNotNullParameter(holder2, "holder");
		Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
		NativeAdBinder3 binder = createAdHolder(holder2);

		// Image height is read through the holder's first delegated property.
		final int imageHeight = ((Number) holder2.heightDelegate.getValue(holder2, NewsAdViewHolder.delegatedProperties[0])).intValue();

		RelativeLayout mediaView = binder.holder.mediaContainer();
		ViewGroup.LayoutParams layoutParams = binder.holder.mediaContainer().getLayoutParams();
		// -1 is MATCH_PARENT: the media fills the width and takes the holder's image height.
		layoutParams.width = -1;
		layoutParams.height = imageHeight;
		
		// Setting the params again makes the view apply the new size.
		mediaView.setLayoutParams(layoutParams);
	}

	@Override
	public NativeAdBinder3 getAdViewHolder(NativeAdItem holder) {
		return createAdHolder((NewsAdViewHolder) holder);
	}

	public void bindCallToAction(NewsAdViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// A new binder is built on every call; nothing is kept between calls.
		NativeAdBinder3 binder = createAdHolder(holder);
		String textCTA = getAdvertisement().callToActionText;
		// Call-to-action text must be non-null; a null fails here before anything is bound.
		Intrinsics.checkNotNull(textCTA);
		Intrinsics.checkNotNullExpressionValue(textCTA, "advertisement.callToActionText!!");
		binder.nativeAdView.setCallToAction(textCTA, null);
		// Call-to-action is set before the parent binding runs.
		super.bindHolder(holder);
	}

	public NativeAdBinder3 createAdHolder(NewsAdViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		NativeAdBinder2 nativeAdView = new NativeAdBinder2(holder);
		AdViewHolderBinder viewHolder = new AdViewHolderBinder(holder, layoutId2, null, 4);
		return new NativeAdBinder3(nativeAdView, viewHolder, holder);
	}

	@Override
	public void bindHolder(AdViewHolder3 holder) {
		bindCallToAction((NewsAdViewHolder) holder);
	}

	@Override
	public void bindHolder(Object holder) {
		bindCallToAction((NewsAdViewHolder) holder);
	}

}
