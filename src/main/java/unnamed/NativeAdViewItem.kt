/*
 * Binds a Yandex native ad into a list holder. It first wires the SDK's `NativeAdViewBinder` to
 * the holder's views and toggles the media container. When that binding succeeds, it forwards
 * content clicks. It then fills the shared text, icon and click fields from `advertisement`
 * through a `ViewBindingSet`. Subclasses pass the id, view type and `layoutResId`.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.opera.mini.pro.R
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

abstract class NativeAdViewItem(
    id: Int,
    viewType: Int,
    val layoutResId: Int
) : AdItemBinder<NativeAdViewHolder3>(id, viewType) {
    override fun bind(holder: NativeAdViewHolder3) {
        // The cast throws if `advertisement` is not a `YandexNativeAdItem`.
        val yandexNativeAd = advertisement as YandexNativeAdItem
        val ad = yandexNativeAd.nativeAd
        // True for an app-install ad that has an icon, or whenever `smallImageUrl` is non-empty.
        // It is passed to `setIconUrl` at the end.
        val hasLargeImage = ad != null && ad.adType == NativeAdType.APP_INSTALL && ad.adAssets.icon != null ||
                !TextUtils.isEmpty(advertisement.smallImageUrl)
        val binder = ViewBindingSet(AdViewBinder(holder), AdViewHolderBinder(holder, layoutResId, null, 0), holder)

        // The SDK binding runs only when a native ad object is present. The common fields below
        // are bound either way.
        ad?.run {
            val placement = this@NativeAdViewItem.clickTracker
            val nativeAdViewBinder = NativeAdViewBinder.Builder(holder.getContainerView())
                .setAgeView(holder.getContainerView().findViewById<TextView?>(R.id.age))
                .setBodyView(holder.getContainerView().findViewById<TextView?>(R.id.body))
                .setCallToActionView(holder.getContainerView().findViewById<Button?>(R.id.yandex_button))
                .setIconView(holder.getContainerView().findViewById<ImageView?>(R.id.ad_source_icon))
                .setSponsoredView(holder.getContainerView().findViewById<TextView?>(R.id.sponsored))
                .setTitleView(holder.getContainerView().findViewById<TextView?>(R.id.headline))
                .setWarningView(holder.getContainerView().findViewById<TextView?>(R.id.warning))
                .setRatingView(holder.getContainerView().findViewById<View?>(R.id.ad_star))
                .setMediaView(holder.getContainerView().findViewById<MediaView?>(R.id.ad_image))
                .build()
            // A `NativeAdException` yields false, which skips the click forwarding and the
            // call-to-action hiding. The rating is still set.
            val hasBoundViews = try {
                bindNativeAd(nativeAdViewBinder)
                holder.getContainerView().findViewById<View?>(R.id.yandex_ad_media_container)?.let {
                    // The media container is shown only when the ad's assets include media.
                    it.visibility = if (adAssets.media != null) View.VISIBLE else View.GONE
                }
                true
            } catch (exception: NativeAdException) {
                exception.message
                exception.printStackTrace()
                false
            }
            if (hasBoundViews) {
                holder.getContentView().setOnClickListener(ClickForwarder(binder))
                // In the carousel-related placement, the call-to-action button is hidden.
                if (placement == ClickTracker.CAROUSEL_RELATED) {
                    MiscUtils.setVisibleOrHidden(holder.getCallToActionButton(), false, false, 0)
                }
            }
            // Passes null when the assets or the rating are missing.
            binder.baseBinder.setRating(adAssets?.rating?.toDouble())
        }
        binder.baseBinder.setSummary(advertisement.subject)
        // Throws if `source` is null.
        binder.baseBinder.setCallToAction(advertisement.source!!, null)
        binder.commonBinder.bindAd(advertisement, impressionTracker)
        binder.baseBinder.setSourceText(advertisement.key)
        binder.baseBinder.setIconUrl(advertisement.smallImageUrl, hasLargeImage)
        binder.baseBinder.setTitle(advertisement.label)
        binder.commonBinder.setClickListener(clickListener)
    }
}
