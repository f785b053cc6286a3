package unnamed

import com.opera.mini.pro.R

class YandexNativeAdMapper(
    resourceMap: Map<Any?, Int?>
) : LayoutStyleProvider(resourceMap) {

    override fun createSpec(ad: AdAsset): AdAsset {
        // Throws ClassCastException for any asset that is not a SizedEntry.
        return ad as SizedEntry
    }

    override fun createRenderer(
        width: Int,
        height: Int,
        asset: AdAsset,
        index: Int
    ): AdItemBinder<*> {
        val ad: SizedEntry = asset as SizedEntry
        // The item must be a YandexNativeAd, or this cast throws.
        val typedItem = ad.item as YandexNativeAd
        val reporter: AdEventReporter = ad.adEventReporter
        // Each property assignment is preceded by reset().
        return YandexModel_(width, height, R.layout.admob_media).apply {
            reset(); item = typedItem
            reset(); style = ad.style
            reset(); mode = ClickTracker.NORMAL
            reset(); clickListener = FunctionClickListener(createAdClickListener(reporter, typedItem))
            reset(); itemClickListener = ItemClickListener(reporter, typedItem)
            id(createId(index))
        }
    }

}
