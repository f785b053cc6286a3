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
    private val layoutResId: Int
) : AdItemBinder<NativeAdViewHolder>(id, viewType) {
    override fun bindHolder(holder: NativeAdViewHolder) {
        // Assumes the bound advertisement is always a YandexNativeAd; any other type throws a cast
        // exception here.
        val yandexNativeAd = advertisement as YandexNativeAd
        val ad = yandexNativeAd.nativeAd
        // A large image is used for an app-install ad with an icon, or whenever a small image URL
        // is present; && binds tighter than ||.
        val hasLargeImage = ad != null && ad.adType == NativeAdType.APP_INSTALL && ad.adAssets.icon != null ||
                !TextUtils.isEmpty(advertisement.smallImageUrl)
        val binder = AdViewBinder(HolderBinder(holder), ViewBinder(holder, layoutResId, null), holder)

        // A null native ad skips SDK binding, click forwarding and rating, but the common fields
        // below are still set.
        ad?.run {
            val placement = this@NativeAdViewItem.type
            val nativeAdViewBinder = NativeAdViewBinder.Builder(holder.adView)
                .setAgeView(holder.adView.findViewById<TextView?>(R.id.age))
                .setBodyView(holder.adView.findViewById<TextView?>(R.id.body))
                .setCallToActionView(holder.adView.findViewById<Button?>(R.id.yandex_button))
                .setIconView(holder.adView.findViewById<ImageView?>(R.id.ad_source_icon))
                .setSponsoredView(holder.adView.findViewById<TextView?>(R.id.sponsored))
                .setTitleView(holder.adView.findViewById<TextView?>(R.id.headline))
                .setWarningView(holder.adView.findViewById<TextView?>(R.id.warning))
                .setRatingView(holder.adView.findViewById<View?>(R.id.ad_star))
                .setMediaView(holder.adView.findViewById<MediaView?>(R.id.ad_image))
                .build()
            // A NativeAdException is caught and the bind is treated as failed, so no click
            // forwarder is attached to views the SDK did not bind.
            val hasBoundViews = try {
                bindNativeAd(nativeAdViewBinder)
                holder.adView.findViewById<View?>(R.id.yandex_ad_media_container)?.let {
                    // Hides the media container when the ad has no media asset, so no empty space
                    // is left.
                    it.visibility = if (adAssets.media != null) View.VISIBLE else View.GONE
                }
                true
            } catch (exception: NativeAdException) {
                exception.message
                exception.printStackTrace()
                false
            }
            if (hasBoundViews) {
                holder.contentView().setOnClickListener(ClickForwarder(binder))
                // Carousel-related placements hide the separate click view, since clicks on the
                // content view are already forwarded.
                if (placement == ClickTracker.CAROUSEL_RELATED) {
                    setVisibleOrHidden(holder.clickView, false, false)
                }
            }
            binder.holderBinder.setRating(adAssets?.rating?.toDouble())
        }
        binder.holderBinder.setSummary(advertisement.summary)
        // callToActionText must be non-null; a null value throws here.
        binder.holderBinder.setCallToAction(advertisement.callToActionText!!, null)
        binder.viewBinder.bind(advertisement, adStyle)
        binder.holderBinder.setKey(advertisement.key)
        binder.holderBinder.setSmallImage(advertisement.smallImageUrl, hasLargeImage)
        binder.holderBinder.setLabel(advertisement.label)
        binder.viewBinder.setClickListener(clickListener)
    }
}
