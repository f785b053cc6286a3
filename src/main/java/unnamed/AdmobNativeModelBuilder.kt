/*
 * Turns an ad into a renderer. createSpec casts it to NativeAd2, and createRenderer wraps its
 * AdMobNativeAd item in an AdmobModel. The model's click listener and selection callback are tied
 * to the ad's reporter, and it is keyed by index.
 */
package unnamed

import com.opera.mini.pro.R

class AdmobNativeModelBuilder(resourceMap: Map<*, *>) : LayoutStyleProvider<AdMobAd>(resourceMap) {
    override fun createSpec(ad: AdMobAd): AdMobAd {
        return (ad as NativeAd2)
    }

    override fun createRenderer(layoutId: Int, viewType: Int, ad: AdMobAd, index : Int): AdItemBinder<*> {
        ad as NativeAd2;
        (ad.item as AdMobNativeAd).let { admobNativeAd ->
            val reporter = ad.reporter
            return AdmobModel(layoutId, viewType, R.layout.admob_media).apply {
                advertisement(admobNativeAd)
                clickListener(AdClickBinder(MiscUtils.createAdClickListener(reporter, admobNativeAd)));
                selectionCallback(AdEventBinder(reporter, admobNativeAd));
                id(MiscUtils.adKey(index))
            }
        }
    }

}
