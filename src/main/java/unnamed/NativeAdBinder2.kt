package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.formats.MediaView
import com.opera.android.custom_views.ExtraClickImageView
import com.opera.mini.pro.R

abstract class NativeAdBinder2(adLayout: Int, itemType: Int, @param:LayoutRes private val mMediaContentLayout: Int) : AdItemBinder<AdmobNativeViewHolder>(adLayout, itemType) {

    override fun bindHolder(viewHolder: AdmobNativeViewHolder) {
        val admobAd = advertisement as AdMobNativeAd
        val nativeAd = admobAd.nativeAd!!
        val resources = viewHolder.adResources
        // The same value is used for both the width and the height of the source icon.
        var size = resources.getDimensionPixelSize(R.dimen.ad_source_icon_size)

        viewHolder.sourceImageView?.let {
            it.setImageListener(AdIconHelper.ImageListener(it))
        }

        // The stub is inflated with the media layout only when it is still in the hierarchy; after
        // inflation findViewById no longer finds it.
        val mediaPlaceholder: ViewStub? = viewHolder.containerView.findViewById(R.id.ad_content_stub)
        mediaPlaceholder?.let {
            mediaPlaceholder.setLayoutResource(mMediaContentLayout)
            mediaPlaceholder.inflate()
        }

        (viewHolder.mediaImageView as? ExtraClickImageView)?.let {
            it.setImageListener(MediaImageListener(it, null))
            it.extraClickEnabled = true
        }

        val summary = advertisement.summary
        viewHolder.bodyTextView?.text = summary
        // bodyTextView is required, and the non-null assertion throws if the holder lacks it.
        val bodyTextView = viewHolder.bodyTextView!!
        bodyTextView.extraClickEnabled = false
        viewHolder.admobNativeView.b("3004", bodyTextView)

        val callToActionText = advertisement.callToActionText!!
        viewHolder.callToActionButton.text = callToActionText
        viewHolder.callToActionButton.extraClickListener = clickListener
        viewHolder.admobNativeView.b("3002", viewHolder.callToActionButton)

        val title = advertisement.title
        // An empty or null title hides the source text, and then no view is registered under
        // "3001".
        if (TextUtils.isEmpty(title)) {
            viewHolder.sourceTextView?.visibility = View.GONE
        } else {
            viewHolder.sourceTextView?.let {
                it.visibility = View.VISIBLE
                it.extraClickEnabled = false
                it.text = title
                viewHolder.admobNativeView.b("3001", it)
            }
        }

        viewHolder.mediaContainer?.let { container ->
            container.extraClickListener = clickListener
            container.findViewById<MediaView>(R.id.media)?.let { mediaView ->
                mediaView.setOnHierarchyChangeListener(MediaViewHierarchyListener())
                mediaView.visibility = View.VISIBLE
                val nativeAdView = viewHolder.admobNativeView
                nativeAdView.b("3010", mediaView)
                mediaView.a(ss0(nativeAdView))
                synchronized(mediaView) {}
            }
        }

        val rating = admobAd.starRating
        viewHolder.starRatingView?.let {
            // The rating view is shown and registered only when a star rating exists; otherwise
            // its click listener is cleared.
            it.visibility = if (rating != null) View.VISIBLE else View.GONE
            if (rating != null) {
                it.setRating(rating)
            }
        }
        val ratingLayout = viewHolder.starRatingView
        if (rating != null && ratingLayout != null) {
            ratingLayout.extraClickListener = clickListener
            viewHolder.admobNativeView.b("3009", ratingLayout)
        } else if (ratingLayout != null) {
            ratingLayout.extraClickListener = null
        }

        val advertiser = admobAd.advertiser
        // The advertiser check comes before the store check, so an ad with both is registered as
        // ADVERTISER under "3005".
        val adType = when {
            nativeAd.a() != null -> AdType.ADVERTISER
            nativeAd.e() != null -> AdType.STORE
            else -> AdType.NONE
        }
        viewHolder.advertiserTextView?.let {
            if (advertiser != null) {
                it.text = advertiser
                it.extraClickEnabled = false
                it.extraClickListener = clickListener
                val nativeAdView = viewHolder.admobNativeView
                when (adType) {
                    AdType.ADVERTISER -> nativeAdView.b("3005", it)
                    AdType.STORE -> nativeAdView.b("3006", it)
                    else -> {}
                }
            } else {
                // The text is cleared so a recycled holder does not keep the previous ad's
                // advertiser.
                it.text = ""
            }
        }

        val icon = admobAd.iconUrl
        val adTitle = advertisement.title
        // The icon is shown only when both the icon URL and the title are non-empty, yet it is
        // loaded whenever the URL alone is non-empty.
        val showIcon = !(TextUtils.isEmpty(icon) || TextUtils.isEmpty(adTitle))
        viewHolder.sourceImageView?.let {
            it.visibility = if (showIcon) View.VISIBLE else View.GONE
            if (!TextUtils.isEmpty(icon)) {
                it.setPlaceholder(null)
                it.loadImage(icon, size, size, 4096)
            }
        }
        viewHolder.sourceImageView?.let {
            viewHolder.admobNativeView.b("3003", it)
        }

        // The native ad is set only after every asset view has been registered.
        viewHolder.admobNativeView.a(nativeAd)
    }
}
