/*
 * Binds a native ad into a card view holder, picking one of two layout configurations depending on
 * whether newSource is AdSize.Discover. Discover cards get smaller text, no rounded corners and no
 * border; other cards get rounded corners and a border taken from the holder. After styling, the
 * header, action text, footer and any "viewstub"-tagged children are hidden, and the ad is handed
 * to a freshly created AdCardBinder. newSource must be set before bind, and getAd must return an
 * AdxNativeAd.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

abstract class AdCardItem(viewType: Int, adapterId: Int, private val layoutId: Int) :
    BaseAdItem<AdViewHolder>(viewType, adapterId) {

    /**
     * Must be assigned before bind runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newSource: AdSize

    override fun bind(holder: AdViewHolder) {
        // The cast throws ClassCastException if getAd returns any other ad type.
        val adHandler = getAd() as AdxNativeAd
        val binder = createBinder(holder)

        // When nativeAd is null nothing is styled or bound, and the holder's views are left
        // untouched.
        adHandler.nativeAd?.let { ad ->
            if (newSource == AdSize.Discover) {
                ad.layoutConfig =
                    with(AdLayoutConfig.Builder()) {
                        this.headlineTextSize = 12
                        this.headlineStartPadding = holder.leftPadding
                        this.bodyTextSize = 14
                        this.bodyTopPadding = holder.topPadding
                        this.metaTextSize = 12
                        this.metaEndPadding = holder.rightPadding
                        this.actionTextSize = 12
                        this.actionEndPadding = holder.rightPadding
                        this.iconSpacing = 8
                        this.adChoicesSpacing = 0
                        this.buttonSpacing = 15
                        build()
                    }

                // This writes a flag on the NativeAdStyle object rather than on this ad, so every
                // bind overwrites it for whatever reads it next.
                NativeAdStyle.AD_CHOICES_VISIBLE = false

                // A border width of 0 leaves the ad's existing borderWidth unchanged.
                DiscoverAdStyle.borderWidth.let { if (it != 0) ad.borderWidth = it }
                ad.roundCorners = false
                ad.showBorder = false
            } else {
                ad.layoutConfig =
                    with(AdLayoutConfig.Builder()) {
                        this.headlineTextSize = 15
                        this.headlineStartPadding = holder.leftPadding
                        this.bodyTextSize = 17
                        this.bodyTopPadding = holder.topPadding
                        this.metaTextSize = 12
                        this.metaEndPadding = holder.rightPadding
                        this.actionTextSize = 12
                        this.actionEndPadding = holder.rightPadding
                        this.iconSpacing = 4
                        this.adChoicesSpacing = 8
                        this.buttonSpacing = 0
                        build()
                    }

                with(NativeAdStyle) {
                    this.AD_CHOICES_VISIBLE = holder.showAdChoices
                }
                ad.roundCorners = true
                ad.cornerRadius = holder.cornerRadius.toFloat()
                ad.showBorder = true
                ad.borderWidth = holder.borderWidth
            }

            with(binder.viewHolder) {
                val adViewGroup = rootLayout()
                // The existing params are changed in place and assigned back, so the view picks up
                // the new width, height and centering.
                adViewGroup.layoutParams = rootLayout().layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    MiscUtils.centerInParent(this)
                }
                contentView().setPadding(0,0,0,0)
                headerLayout()?.setVisibleOrGone(false)
                actionTextView()?.setVisibleOrGone(false)
                footerView().setVisibleOrGone(false)
                // adContainer may be null, in which case no children are hidden.
                adContainer?.children?.filter { it.tag == "viewstub" }?.forEach { it.visibility = View.GONE }
            }
            // Binding comes last, after the layout config and view visibility have been set.
            binder.bindAd(ad)
        }
    }

    override fun createBinder(holder: AdViewHolder): AdCardBinder {
        // A new binder is built on every bind, wrapping the holder and this item's layoutId.
        return AdCardBinder(HolderBinder(holder),AdCardLayoutBinder(holder, layoutId), holder)
    }
}
