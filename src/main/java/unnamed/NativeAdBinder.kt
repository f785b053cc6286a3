/*
 * Fills an ad's views from the binder's advertisement. bind inflates layoutRes into the content
 * stub, then sets the summary, call to action, image, source text, sponsored label and icon
 * through an AdViewBinder and the holder's views. The shouldTrack flag decides whether the
 * call-to-action button and the secondary views show. The binder's clickListener serves both the
 * call to action and the card's extra click.
 */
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
        val nativeAd : AdClickHandler = advertisement as AdClickHandler;
        val ab : AdViewBinder = AdViewBinder(holder);
        // After inflate, the stub is replaced in the hierarchy, so a recycled holder finds null
        // here and skips reinflating.
        holder.itemView.findViewById<ViewStub?>(R.id.ad_content_stub)?.let {
            it.setLayoutResource(layoutRes)
            it.inflate()
        }
        (holder.getContentView() as? ExtraClickImageView)?.let { imageView ->
            imageView.setExtraClickListener(ExtraClickListener(imageView, null));
            imageView.allowLayoutSuppress = true
        }
        ab.setSummary(nativeAd.subject);
        val isab = nativeAd.shouldTrack;
        // The call-to-action text is required only when the call to action is shown.
        val clickHandler = nativeAd.source
        val clickListener = clickListener
        MiscUtils.setVisibleOrHidden(holder.getCallToActionButton(), isab, true, 0);
        holder.getSecondaryTextView()?.let { MiscUtils.setVisibleOrHidden(it, isab, true, 0) }
        holder.getSecondaryImageView()?.let { MiscUtils.setVisibleOrHidden(it, isab, true, 0) }
        if (isab) {
            // The non-null assertion throws if source is null while shouldTrack is true.
            ab.setCallToAction(clickHandler!!, clickListener)
        }
        val style = impressionTracker;
        (holder.getContentView() as? ExtraClickImageView)?.let {
            // The image loads only when a URL exists for this impressionTracker; otherwise adMode
            // and adResponse are left untouched.
            if (!TextUtils.isEmpty(nativeAd.getImageUrl(style))) {
                it.adMode = true;
                it.adResponse = nativeAd
                it.loadImage(nativeAd.getImageUrl(style), 4096, null);
            }
        }
        (holder.getContentView() as? ExtraClickImageView)?.scaleType = ImageView.ScaleType.FIT_CENTER
        ab.setSourceText(nativeAd.key);
        // An empty marker hides the label; a missing one falls back to the default text.
        var marker = nativeAd.settings.sponsoredText;
        val tv = holder.getSponsoredTextView();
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
        // The second argument passes whether smallImageUrl is non-empty.
        ab.setIconUrl(url, !TextUtils.isEmpty(url));
        (holder.itemView as? ExtraClickCardView)?.setExtraClickListener(clickListener)
    }
}
