package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import com.opera.android.custom_views.ExtraClickCardView
import com.opera.android.custom_views.ExtraClickImageView
import com.opera.mini.pro.R

abstract class NativeAdBinder(itemId : Int, viewType : Int, val layoutRes : Int) : AdItemBinder<AdViewHolder>(itemId, viewType) {
    override fun bind(holder: AdViewHolder) {
        val nativeAd : GbAdBase = advertisement as GbAdBase;
        val ab : AdViewBinder = HolderBinder(holder);
        // The stub is present only until its first inflate, so a rebound holder skips this.
        holder.containerView.findViewById<ViewStub?>(R.id.ad_content_stub)?.let {
            it.setLayoutResource(layoutRes)
            it.inflate()
        }
        (holder.imageView as? ExtraClickImageView)?.let { imageView ->
            imageView.extraClickHandler = ExtraClickListener(imageView, null);
            imageView.extraClickEnabled = true
        }
        ab.setSummary(nativeAd.summary);
        val isab = nativeAd.showCallToAction;
        // This throws when callToActionText is null, even if the call to action stays hidden.
        val clickHandler = nativeAd.callToActionText!!
        val clickListener = clickListener
        // The ad label and the secondary views follow the same visibility flag as the call to
        // action.
        holder.adLabelView.setVisibleOrHidden(isab);
        holder.secondaryTextView?.setVisibleOrHidden(isab);
        holder.secondaryImageView?.setVisibleOrHidden(isab)
        if (isab) {
            ab.setCallToAction(clickHandler, clickListener)
        }
        val style = adStyle;
        (holder.imageView as? ExtraClickImageView)?.let {
            // The image is loaded only for a non-empty URL, and clicks on it go to the ad.
            if (!TextUtils.isEmpty(nativeAd.getImageUrl(style))) {
                it.imageLoadEnabled = true;
                it.adClickHandler = nativeAd
                it.loadImage(nativeAd.getImageUrl(style), 4096, null);
            }
        }
        (holder.imageView as? ExtraClickImageView)?.scaleType = ImageView.ScaleType.FIT_CENTER
        ab.setSourceText(nativeAd.key);
        // An empty marker hides the label; a missing one falls back to the default text.
        var marker = nativeAd.settings.adMarkerText;
        val tv = holder.adMarkerView;
        if (marker != null) {
            if (marker.isNotEmpty()) {
                tv?.visibility = View.VISIBLE;
                tv?.text = marker;
            } else {
                tv?.visibility = View.GONE;
            }
        } else {
            tv?.setText(R.string.ads_marker);
            tv?.visibility = View.VISIBLE;
        }
        ab.setRating(null);
        val url = nativeAd.smallImageUrl;
        // The icon is shown only when the small image URL is non-empty.
        ab.setIconUrl(url, !TextUtils.isEmpty(url));
        (holder.containerView as? ExtraClickCardView)?.clickListener = clickListener
    }
}
