package unnamed

import com.opera.mini.pro.R

/**
 * Maps [AppInstallAdTypes] ads to [GbAdModel] items to set up the UI.
 */
internal class GbAdModelMapper(resourceMap: Map<*, *>) : LayoutStyleProvider<AdMobAd>(resourceMap) {

    /**
     * Throws ClassCastException if the ad is not an AppInstallAdTypes.
     */
    override fun createSpec(ad: AdMobAd): AdMobAd {
        return ad as AppInstallAdTypes
    }

    override fun createRenderer(gravity: Int,
                                id: Int,
                                model: AdMobAd,
                                position: Int): AdItemBinder<*> {
        // Both casts throw if the ad or its content is of another type.
        val am = model as AppInstallAdTypes
        val kw = am.item as AdClickHandler
        val g = am.reporter
        val es = GbAdModel(gravity, id, R.layout.ad_image)
        // The model id comes from the list position, so the same position gets the same key.
        es.id(MiscUtils.adKey(position))
        // Each setter marks the model changed before it assigns, in the order below.
        es.ad(kw)
        es.impressionListener(AdClickBinder(MiscUtils.createAdClickListener(g, kw)))
        es.switchStateHandler(SwitchStateHandler(g, kw))
        es.adConfig(am.style)
        es.showAdsProviderIndicator(false)
        return es
    }
}
