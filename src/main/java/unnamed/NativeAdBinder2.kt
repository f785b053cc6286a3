/*
 * Binds an AdMob native ad into an AdmobNativeViewHolder. It inflates the subclass's media layout
 * into the content stub, then fills the body, call-to-action, headline, media, rating, advertiser
 * and icon views from advertisement and its nativeAd. Each view it uses is registered with
 * admobNativeView2, and setNativeAd is called after them.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.formats.MediaView
import com.opera.android.custom_views.ExtraClickImageView
import com.opera.mini.pro.R

/**
 * mMediaContentLayout is the layout each subclass supplies for the ad_content_stub placeholder;
 * adLayout and itemType go straight to AdItemBinder.
 */
abstract class NativeAdBinder2(adLayout: Int, itemType: Int, @param:LayoutRes val mMediaContentLayout: Int) : AdItemBinder<AdmobNativeViewHolder>(adLayout, itemType) {

    /**
     * Requires advertisement to be an AdMobNativeAd with a non-null nativeAd, a non-null source
     * and a body text view; otherwise the cast or a !! throws before setNativeAd is reached.
     */
    override fun bind(viewHolder: AdmobNativeViewHolder) {
        val admobAd = advertisement as AdMobNativeAd
        val nativeAd = admobAd.nativeAd!!
        val resources = viewHolder.adResources
        var size = resources.getDimensionPixelSize(R.dimen.ad_source_icon_size)

        viewHolder.getSourceImageView()?.let {
            it.setExtraClickListener(ExtraClickListener(it, null))
        }

        // A ViewStub leaves the hierarchy once inflated, so on a holder that was already bound
        // this lookup returns null and the media layout is not inflated twice.
        val mediaPlaceholder: ViewStub? = viewHolder.admobNativeView2.findViewById(R.id.ad_content_stub)
        mediaPlaceholder?.let {
            mediaPlaceholder.setLayoutResource(mMediaContentLayout)
            mediaPlaceholder.inflate()
        }

        (viewHolder.getContentView() as? ExtraClickImageView)?.let {
            it.setExtraClickListener(ExtraClickListener(it, null))
            it.allowLayoutSuppress = true
        }

        val summary = advertisement.subject
        viewHolder.getBodyTextView()?.text = summary
        val bodyTextView = viewHolder.getBodyTextView()!!
        bodyTextView.touchEverywhere = false
        viewHolder.admobNativeView2.setBodyView(bodyTextView)

        val callToActionText = advertisement.source!!
        viewHolder.getCallToActionButton().text = callToActionText
        viewHolder.getCallToActionButton().setExtraClickListener(clickListener)
        viewHolder.admobNativeView2.setCallToActionView(viewHolder.getCallToActionButton())

        val title = advertisement.key
        // An empty or null title hides the source text, and then no headline view is registered.
        if (TextUtils.isEmpty(title)) {
            viewHolder.getSourceTextView()?.visibility = View.GONE
        } else {
            viewHolder.getSourceTextView()?.let {
                it.visibility = View.VISIBLE
                it.touchEverywhere = false
                it.text = title
                viewHolder.admobNativeView2.setHeadlineView(it)
            }
        }

        // The media view is registered only when the container exists and holds a view with id
        // media.
        viewHolder.mediaViewContainer2?.let { container ->
            container.setExtraClickListener(clickListener)
            container.findViewById<MediaView>(R.id.media)?.let { mediaView ->
                mediaView.setOnHierarchyChangeListener(MediaViewHierarchyListener())
                mediaView.visibility = View.VISIBLE
                viewHolder.admobNativeView2.setMediaView(mediaView)
            }
        }

        val rating = nativeAd.starRating
        viewHolder.getStarRatingView()?.let {
            it.visibility = if (rating != null) View.VISIBLE else View.GONE
            if (rating != null) {
                it.setRating(rating)
            }
        }
        val ratingLayout = viewHolder.getStarRatingView()
        // With no star rating the view stays hidden, its click listener is cleared and it is not
        // registered, so a reused holder drops the previous ad's listener.
        if (rating != null && ratingLayout != null) {
            ratingLayout.setOnClickListener(clickListener)
            viewHolder.admobNativeView2.setStarRatingView(ratingLayout)
        } else if (ratingLayout != null) {
            ratingLayout.setOnClickListener(null)
        }

        val advertiser = admobAd.label
        // The advertiser check comes before the store check, so an ad with both is registered as
        // the advertiser view.
        val adType = when {
            nativeAd.advertiser != null -> AdType.ADVERTISER
            nativeAd.store != null -> AdType.STORE
            else -> AdType.NONE
        }
        viewHolder.advertiserTextView?.let {
            // The text comes from admobAd.label, while adType only picks the registration: with a
            // label, no nativeAd.advertiser and a store, it becomes the store view; with
            // AdType.NONE it is shown but not registered.
            if (advertiser != null) {
                it.text = advertiser
                it.touchEverywhere = false
                it.setExtraClickListener(clickListener)
                val nativeAdView = viewHolder.admobNativeView2
                when (adType) {
                    AdType.ADVERTISER -> nativeAdView.setAdvertiserView(it)
                    AdType.STORE -> nativeAdView.setStoreView(it)
                    else -> {}
                }
            } else {
                // Clears text left from an earlier bind; the view is not registered.
                it.text = ""
            }
        }

        val icon = nativeAd.iconUrl
        val adTitle = advertisement.key
        // Showing the icon needs both an icon url and a title; with a url but an empty title the
        // view is hidden, yet the image still loads.
        val showIcon = !(TextUtils.isEmpty(icon) || TextUtils.isEmpty(adTitle))
        viewHolder.getSourceImageView()?.let {
            it.visibility = if (showIcon) View.VISIBLE else View.GONE
            if (!TextUtils.isEmpty(icon)) {
                it.setPlaceholder(null)
                it.loadWithSize(icon, size, size, 4096)
            }
        }
        viewHolder.getSourceImageView()?.let {
            // Registered as the icon view even when hidden.
            viewHolder.admobNativeView2.setIconView(it)
        }

        // Called last, after the asset views have been registered.
        viewHolder.admobNativeView2.setNativeAd(nativeAd)
    }
}
