/*
 * Turns ads into list item models; each ad must be a SizedEntry whose item is a
 * YandexNativeAdItem, or a cast throws. The model gets the media layout, the entry's style, click
 * and impression listeners tied to its reporter, and a key derived from the index.
 */
package unnamed

import com.opera.mini.pro.R

class YandexNativeAdMapper(
    resourceMap: Map<Any?, Int?>
) : LayoutStyleProvider<AdMobAd>(resourceMap) {

    override fun createSpec(ad: AdMobAd): AdMobAd {
        return ad as SizedEntry
    }

    override fun createRenderer(
        width: Int,
        height: Int,
        asset: AdMobAd,
        index: Int
    ): AdItemBinder<*> {
        val ad: SizedEntry = asset as SizedEntry
        val typedItem = ad.item as YandexNativeAdItem
        val reporter: AdEventReporter = ad.reporter
        // Each setter marks the model changed before it assigns.
        return YandexAdModel(width, height, R.layout.admob_media).apply {
            advertisement(typedItem)
            adStyle(ad.style)
            type(ClickTracker.NORMAL)
            onExtraClickListener(FunctionClickListener(MiscUtils.createAdClickListener(reporter, typedItem)))
            onLoadListener(MiscUtils.createImpressionListener(reporter, typedItem))
            id(MiscUtils.adKey(index))
        }
    }

}
