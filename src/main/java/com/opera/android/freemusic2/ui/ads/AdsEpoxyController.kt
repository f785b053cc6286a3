/*
 * Builds Epoxy list models with ads placed between the caller's items. Each addModel call first
 * adds an ad model when the slot set has a slot at that index, then adds the caller's model. Ads
 * are cached per index in mapOfAdByIndex. A placeholder is shown until the factory can bind an ad,
 * or until a selected native ad is stored and a rebuild is requested. setSlotCalculator drops the
 * cache and rebuilds.
 */
package com.opera.android.freemusic2.ui.ads

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import unnamed.AdComponents
import unnamed.AdFactoryRegistry
import unnamed.AdMobAd
import unnamed.AdPlaceholderModel_
import unnamed.AdSpaceType
import unnamed.CrashReporter
import unnamed.ItemViewTypeHolder
import unnamed.MiscUtils
import unnamed.NativeAdMarker
import unnamed.PlaceholderTypes
import unnamed.SortedRangeSet

abstract class AdsEpoxyController(
    private val syncAdProvider: AdComponents,
    private val adFactory: AdFactoryRegistry,
) : EpoxyController() {
    /**
     * Ad for each index, reused across builds so an index keeps its ad; cleared whenever the slots
     * change.
     */
    private val mapOfAdByIndex = mutableMapOf<Int, AdMobAd>()
    private var _slotCalculator: SortedRangeSet<AdSpaceType>? = null

    fun addModel(epoxyModel: EpoxyModel<*>, adIndex: Int) {
        // With no slot set yet, slot is null and no ad is added. Example: adIndex 4 gets an ad
        // only if a slot collected for 0..4 has position 4.
        val slot = _slotCalculator?.collectInRange(0, adIndex)
        if (slot?.firstOrNull { it.position == adIndex } != null) {
            createModel(getAdOrCreatePlaceholder(adIndex), adIndex).addTo(this)
        }

        epoxyModel.addTo(this)
    }

    fun setSlotCalculator(slotCalculator: SortedRangeSet<AdSpaceType>) {
        _slotCalculator = slotCalculator

        // Cached ads belong to the old slot layout, so they are dropped before the rebuild.
        mapOfAdByIndex.clear()
        requestModelBuild()
    }

    private fun createModel(am: AdMobAd, adIndex: Int): EpoxyModel<*> {
        return when (am) {
            !is PlaceholderTypes -> tryToCreateAd(am, adIndex)

            is PlaceholderTypes, is ItemViewTypeHolder -> createPlaceholder(adIndex, am)

            else -> {
                CrashReporter.reportWithSampling(
                    IllegalArgumentException(), 1f
                )
                createPlaceholder(adIndex, syncAdProvider.createAdView())
            }
        }
    }

    private fun createPlaceholder(adIndex: Int, am: AdMobAd): AdPlaceholderModel_ = AdPlaceholderModel_()
        .id(MiscUtils.adKey(adIndex))
        .onReplaceRequested {
            // Runs when the placeholder asks to be replaced; nothing changes unless a native ad
            // can be selected.
            replacePlaceholderIfAdAvailable(adIndex)
        }
        .onEpoxyWasShownListener { wasShown ->
            if (wasShown) {
                am.manager.onAdVisible(am)
            }
        }

    private fun getAdOrCreatePlaceholder(adIndex: Int): AdMobAd {
        // Stores the new view without requesting a build, because this runs from addModel while
        // models are being added.
        return mapOfAdByIndex[adIndex] ?: syncAdProvider.createAdView().also {
            setAdvertisement(
                adIndex, it
            )
        }
    }

    private fun replacePlaceholderIfAdAvailable(adIndex: Int) {
        // Only a NativeAdMarker selection becomes an asset; any other result leaves the
        // placeholder in place.
        val newAd = syncAdProvider.adProvider.select(syncAdProvider.adSpaceType)
            .let { ad -> if (ad is NativeAdMarker) ad else null }
            ?.let { marker ->
                marker.createAsset(
                    syncAdProvider.adStyle,
                    syncAdProvider.adEventReporter,
                    syncAdProvider.adVisibilityListener,
                    syncAdProvider.adContext
                )
            }
        // Storing with needToUpdateModel true requests a rebuild, and addModel then reads this ad
        // from the map for the index.
        newAd?.let { ad ->
            setAdvertisement(adIndex, ad, true)
        }
    }

    private fun setAdvertisement(adIndex: Int, am: AdMobAd, needToUpdateModel: Boolean = false) {
        mapOfAdByIndex[adIndex] = am
        if (needToUpdateModel) {
            requestModelBuild()
        }
    }

    private fun tryToCreateAd(ad: AdMobAd, adIndex: Int): EpoxyModel<*> {
        return adFactory.createAdItemBinder(
            ad.countChildren(), ad, adIndex
        ) ?: syncAdProvider.incomingAdsCollector.dispatchRequest(ad.item, true).let {
            createPlaceholder(
                adIndex, syncAdProvider.createAdView()
            )
        }
    }
}
