package unnamed

import com.opera.mini.pro.R

class AdxAdModelFactory(resourceMap: Map<String, Int>) : LayoutStyleProvider<AdxAdItem>(resourceMap) {
    override fun createSpec(ad: AdxAdItem): AdxAdItem = ad

    override fun createRenderer(position: Int, elementsCount: Int, ad: AdxAdItem, adKey: Int): AdItemBinder {
        val adxNativeAd = ad.nativeAd as AdxNativeAd
        var adxEventHandler = AdxEventHandler(ad)
        ad.setEventListener(AdxEventHandlerWrapper(adxEventHandler))
        var tc = ToggleCallback(ad)

        val adFormat = adxNativeAd.creative?.format
        // The branch is chosen by the creative format's ordinal, so reordering that enum changes
        // which model each ad gets.
        return when (adFormat?.ordinal) {
            11, 12 -> {
                // Infer the news source for the renderer.
                var adSource = ad.request.source()
                // Any source other than Discover is treated as NewsFeed for the renderer.
                if (adSource !== AdSize.Discover) {
                    adSource = AdSize.NewsFeed
                }
                var model = NativeNewsFlowAdxModel(position, elementsCount, R.layout.ad_adx_media)
                model.source = adSource
                model.src = adxNativeAd
                model.adItem = ClickInvokeListener(adxEventHandler)
                model.callback = tc
                model.key = adKey.adKey()
                return model
            }

            7, 13, 16, 17, 18 -> {
                // This cast throws unless every ad with these formats is an
                // AdxCreativeStartPageItem.
                val uiState = (ad as AdxCreativeStartPageItem).uiState
                AdxLeadPollSurveyModel(position, elementsCount, R.layout.ad_adx_media).apply {
                    src = adxNativeAd
                    this.uiState = uiState
                    adItem = ClickInvokeListener(adxEventHandler)
                    callback = tc
                    key = adKey.adKey()
                }
            }

            3 -> {
                AdxHtmlModel(position, elementsCount, R.layout.ad_adx_media).apply {
                    src = adxNativeAd
                    adItem = ClickInvokeListener(adxEventHandler)
                    callback = tc
                    key = adKey.adKey()
                }
            }

            else -> return AdxModel(position, elementsCount, R.layout.ad_adx_media).apply {
                src = adxNativeAd
                adItem = ClickInvokeListener(adxEventHandler)
                callback = tc
                key = adKey.adKey()
            }
        }
    }
}
