/*
 * Builds the list item model that renders one native ad, picking the model class from the ordinal
 * of the ad's native format. Every branch sets up the same click listener and impression listener,
 * both made from the ad's reporter, and sets a key derived from adKey. The format decides which
 * model type is built and which extra fields it gets, such as a source or a cached UI state.
 */
package unnamed

import com.opera.mini.pro.R

class AdxAdModelFactory(resourceMap: Map<*, *>) : LayoutStyleProvider<MediaAdTypes>(resourceMap) {
    /**
     * The spec is the ad itself, passed through unchanged.
     */
    override fun createSpec(ad: MediaAdTypes): MediaAdTypes = ad

    override fun createRenderer(position: Int, elementsCount: Int, ad: MediaAdTypes, adKey: Int): AdItemBinder<*> {
        val adxNativeAd = ad.item as AdxNativeAd
        var adxEventHandler = MiscUtils.createAdClickListener(ad.reporter, adxNativeAd)
        var tc = MiscUtils.createImpressionListener(ad.reporter, adxNativeAd)

        val adFormat = adxNativeAd.nativeAd.format
        // A null format gives a null ordinal, which matches no listed case, so such ads fall
        // through to the plain AdxModel branch.
        return when (adFormat?.ordinal) {
            11, 12 -> {
                // Infer the news source for the renderer.
                var adSource = NewsBackendProvider.getCurrent()
                // Only Discover is kept; any other current backend value is replaced by NewsFeed,
                // so the model's source is always one of those two.
                if (adSource !== AdSize.Discover) {
                    adSource = AdSize.NewsFeed
                }
                var model = NativeNewsFlowAdxModel(position, elementsCount, R.layout.ad_adx_media)
                model.source = adSource
                model.advertisement = adxNativeAd
                model.clickListener = ClickInvokeListener(adxEventHandler)
                model.selectionCallback = tc
                model.setKey(MiscUtils.adKey(adKey))
                return model
            }

            7, 13, 16, 17, 18 -> {
                // This cast throws unless every ad with these formats is a NativeMediaAd.
                val uiState = (ad as NativeMediaAd).cache
                LeadPollSurveyAdxModel(position, elementsCount, R.layout.ad_adx_media).apply {
                    advertisement = adxNativeAd
                    this.uiState = uiState
                    clickListener = ClickInvokeListener(adxEventHandler)
                    selectionCallback = tc
                    id(MiscUtils.adKey(adKey))
                }
            }

            3 -> {
                AdxHtmlModel(position, elementsCount, R.layout.ad_adx_media).apply {
                    advertisement = adxNativeAd
                    clickListener = ClickInvokeListener(adxEventHandler)
                    selectionCallback = tc
                    setKey(MiscUtils.adKey(adKey))
                }
            }

            else -> return AdxModel(position, elementsCount, R.layout.ad_adx_media).apply {
                advertisement = adxNativeAd
                clickListener = ClickInvokeListener(adxEventHandler)
                selectionCallback = tc
                setKey(MiscUtils.adKey(adKey))
            }
        }
    }
}
