package unnamed

abstract class NativeAdBinder6<T : NativeAdItem>
: AdItemBinder<T> {
    constructor(layoutId: Int, maxItemCount: Int) : super(layoutId, maxItemCount)

    override fun bindHolder(holder: T) {
        // Throws ClassCastException if the bound ad is not an AdxNativeAd.
        val ad = ad as AdxNativeAd
        val viewHolder = getAdViewHolder(holder)

        viewHolder.baseBinder.bind(ad.summary)
        viewHolder.baseBinder.bindTitle(ad.title)
        // The image is bound as visible only when a URL exists.
        viewHolder.baseBinder.bindImage(ad.imageUrl, ad.imageUrl != null)
        viewHolder.baseBinder.bindCallToAction(ad.callToAction)
        viewHolder.baseBinder.bindSubtitle(null)
        viewHolder.commonBinder.bindClickListener(clickListener)

        ad.nativeAd?.let {
            // The media view is only hidden here, never shown, when the ad has no media.
            if (!it.hasMedia) {
                viewHolder.holder.mediaView.setVisibleOrHidden(false)
            }
            viewHolder.holder.optionsLayout?.setVisibleOrHidden(true)

            viewHolder.bindNativeAd(it)
            onAdBound(holder, it)
        }
    }

    override fun release(holder: T) {
        val viewHolder = getAdViewHolder(holder)
        val ad = ad as AdxNativeAd
        val nativeAd = ad.nativeAd

        // Views are unbound before the ad is destroyed, so they never show a destroyed ad.
        viewHolder.baseBinder.unbind()
        viewHolder.commonBinder.unbind()
        nativeAd?.destroy()
    }

    abstract fun getAdViewHolder(holder: T): NativeAdBinder3

    open fun onAdBound(holder: T, nativeAd: NativeAdContent) {
    }
}
