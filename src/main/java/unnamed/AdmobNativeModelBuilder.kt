package unnamed

import com.opera.mini.pro.R

class AdmobNativeModelBuilder(resourceMap: Map<*, *>) : LayoutStyleProvider<AdAsset, AdItemBinder<*>>(resourceMap) {
    override fun createSpec(ad: AdAsset): AdAsset {
        return (ad as NativeAd2);
    }

    /**
     * The ad must be a NativeAd2 whose item is an AdMobNativeAd, otherwise the casts throw.
     */
    override fun createRenderer(layoutId: Int, viewType: Int, ad: AdAsset, index : Int): AdItemBinder<*> {
        ad as NativeAd2;
        (ad.item as AdMobNativeAd).let { admobNativeAd ->
            val reporter = ad.adEventReporter
            // Each renderer uses the admob_media layout, and its id comes from the list index.
            return AdmobModel_(layoutId, viewType, R.layout.admob_media).apply {
                advertisement(admobNativeAd)
                clickListener(AdClickBinder(creaateAdClickListener(reporter, admobNativeAd)));
                selectionCallback(AdEventBinder(reporter, admobNativeAd));
                id(createId(index))
            }
        }
    }

}
