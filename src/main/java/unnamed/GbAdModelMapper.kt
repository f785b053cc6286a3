package unnamed

import com.opera.mini.pro.R

/**
 * Maps [AppInstallAdTypes] ads to [GbAdModel_] items to set up the UI.
 */
internal class GbAdModelMapper(resourceMap: Map<*, *>) : LayoutStyleProvider(resourceMap) {

    /**
     * Throws ClassCastException if the ad is not an AppInstallAdTypes.
     */
    override fun createSpec(ad: AdAsset): AdAsset {
        return ad as AppInstallAdTypes
    }

    override fun createRenderer(gravity: Int,
                                id: Int,
                                model: AdAsset,
                                position: Int): AdItemBinder {
        // Both casts throw if the ad or its content is of another type.
        val am = model as AppInstallAdTypes
        val kw = am.adContent as GbAdBase
        val g = am.adEventReporter
        val es = GbAdModel_(gravity, id, R.layout.ad_image)
        // The model id comes from the list position, so the same position gets the same key.
        es.id(adKey(position))
        // Each property change is followed by onMutation on the model, in the same order as the
        // assignments.
        es.onMutation()
        es.ad = kw
        es.onMutation()
        es.impressionListener = AdImpressionListener(g, kw)
        es.onMutation()
        es.switchStateHandler = SwitchStateHandler(g, kw)
        es.onMutation()
        es.adConfig = am.adConfig
        es.onMutation()
        es.showAdsProviderIndicator = false
        return es
    }
}
