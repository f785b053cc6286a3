/*
 * Binds and unbinds an AdxNativeAd in a view holder that a subclass supplies. bind fills in the
 * summary, source text, icon, call-to-action and click listener. When the ad has native data, bind
 * also hides an empty media view, shows the info view, and passes the data to the holder and then
 * to onAdBound. unbind cancels the image load, unbinds the common binder and destroys the native
 * ad.
 */
package unnamed

abstract class NativeAdBinder6<T : NativeAdItem>
: AdItemBinder<T> {
    constructor(layoutId: Int, maxItemCount: Int) : super(layoutId, maxItemCount)

    override fun bind(holder: T) {
        // Throws ClassCastException if the advertisement is not an AdxNativeAd.
        val ad = advertisement as AdxNativeAd
        val viewHolder = getAdViewHolder(holder)

        viewHolder.baseBinder.setSummary(ad.subject)
        viewHolder.baseBinder.setSourceText(ad.key)
        // The icon is only marked present when a small image URL exists.
        viewHolder.baseBinder.setIconUrl(ad.smallImageUrl, ad.smallImageUrl != null)
        viewHolder.baseBinder.setCallToAction(ad.source, null)
        viewHolder.baseBinder.setTitle(null)
        viewHolder.commonBinder.setClickListener(clickListener)

        // Without native data, only the base fields are bound and onAdBound is not called.
        ad.nativeAd?.let {
            if (it.nativeMedia.isNullOrEmpty()) {
                MiscUtils.setVisibleOrHidden(viewHolder.holder.getMediaView2(), false, true, 0)
            }
            viewHolder.holder.getAdInfoView2()?.let { info -> MiscUtils.setVisibleOrHidden(info, true, true, 0) }

            viewHolder.bind(it)
            onAdBound(holder, it)
        }
    }

    override fun unbind(holder: T) {
        val viewHolder = getAdViewHolder(holder)
        val ad = advertisement as AdxNativeAd
        val nativeAd = ad.nativeAd

        viewHolder.baseBinder.cancelImageLoad()
        viewHolder.commonBinder.unbind()
        nativeAd?.destroyAd()
    }

    abstract fun getAdViewHolder(holder: T): NativeAdBinder3

    open fun onAdBound(holder: T, nativeAd: AdData) {
    }
}
