package unnamed;

import com.opera.android.ads.events.AdOpportunityMissedEvent;
import com.opera.android.ads.events.AdUiEvent;
import com.opera.android.ads.events.legacy.AdClickEventLegacy;
import com.opera.android.ads.events.legacy.AdImpressionEventLegacy;
import com.opera.android.ads.events.legacy.FilledAdOpportunityEvent;
import com.opera.android.ads.events.legacy.MissedAdOpportunityEvent;

/**
 * Reports impressions, fills, missed opportunities and clicks for one ad space to the statistics,
 * the event log and the event bus.
 */
public class AdEventReporter3 implements AdEventReporter {

    public final AdEventReporter2 adManager;
    public final AdSpaceType adRequest;

    public final AdStatsTracker statsTracker;

    public AdEventReporter3(AdEventReporter2 adManager, AdSpaceType adRequest, AdStatsTracker statsTracker) {
        this.adManager = adManager;
        this.adRequest = adRequest;
        this.statsTracker = statsTracker;
    }

    @Override
    public void onScrollStart(ExpiringItem lm) {
        AdEventReporter2 adManager = this.adManager;
        AdSpaceType adRequest = this.adRequest;
        AdInfo ad = (AdInfo) lm.ad;
        long sourceId = ad.sourceId;
        AdValue value = (AdValue) lm.value;
        // 1 marks an impression
        boolean firstImpression = adManager.reportedEvents.add(lm, 1);
        // Counters and the log change only when add reports a first impression, but both bus
        // events below are posted on every call, with that flag attached.
        if (firstImpression) {
            adManager.eventLogger.log(AdEventLog.Type.IMPRESSION, lm, adRequest, sourceId);
            adManager.statistics.forSpace(adRequest.id).increment(AdSpaceStats.Counter.SHOWED_AD_COUNT, 1L);
            AdSourceStats sourceStats = adManager.statistics.forSource(sourceId);
            AdValue shownValue = (AdValue) lm.value;
            sourceStats.increment(AdSourceCounters.Counter.SHOWED_AD_COUNT, 1L);
            // Sums eCPM over counted impressions; e.g. two impressions at 1.5 and 2.5 add 4.0.
            sourceStats.add(AdSourceCounters.Counter.TOTAL_ECPM_FOR_SHOWN, shownValue.ecpm);
        }
        LegacyAdSpace legacySpace = AdEventReporter2.toLegacySpace(adRequest);
        EventBus.post(new AdImpressionEventLegacy(lm, legacySpace, firstImpression));
        AdUiAction type = AdUiAction.SHOWN;
        Boolean counted = firstImpression;
        long currentTimeMillis = System.currentTimeMillis();
        double ecpm = value.ecpm;
        EventBus.post(new AdUiEvent(type, counted, ad, currentTimeMillis, adRequest, ecpm));
    }

    @Override
    public void onScrollIdle() {
        AdEventReporter2 adManager = this.adManager;
        AdSpaceType adRequest = this.adRequest;
        // Connectivity is read once, so the cache counter and the posted event agree.
        boolean connected = adManager.networkManager.getInfo().isConnected();
        AdSpaceStats spaceStats = adManager.statistics.forSpace(adRequest.id);
        spaceStats.increment(AdSpaceStats.Counter.OPPORTUNITY_COUNT, 1L);
        // A missed opportunity counts as a cache miss; offline misses go to their own counter so
        // the two cases stay apart.
        spaceStats.cacheCounters.increment(connected ? AdSpaceStats.CacheCounter.CACHE_MISS_COUNT : AdSpaceStats.CacheCounter.CACHE_MISS_AND_NO_NETWORK_COUNT, 1L);
        LegacyAdSpace legacySpace = AdEventReporter2.toLegacySpace(adRequest);
        EventBus.post(new MissedAdOpportunityEvent("ADS_2.0_MISSED_OPPORTUNITY", legacySpace));
        AdPlacement placement = adManager.placement;
        // The newer missed-opportunity event needs a placement; without one, only the legacy event
        // is posted.
        if (placement != null) {
            long currentTimeMillis = System.currentTimeMillis();
            EventBus.post(new AdOpportunityMissedEvent(placement, adRequest, currentTimeMillis, connected));
        }
    }

    @Override
    public void onScrollChange(ExpiringItem lm) {
        AdEventReporter2 adManager = this.adManager;
        AdSpaceType adRequest = this.adRequest;
        AdInfo ad = (AdInfo) lm.ad;
        AdValue value = (AdValue) lm.value;
        // Fills also add to OPPORTUNITY_COUNT, so that counter covers both filled and missed
        // opportunities.
        adManager.statistics.forSpace(adRequest.id).increment(AdSpaceStats.Counter.OPPORTUNITY_COUNT, 1L);
        String placementId = ad.placementId;
        AdProvider2 provider = ad.provider;
        LegacyAdSpace legacySpace = AdEventReporter2.toLegacySpace(adRequest);
        EventBus.post(new FilledAdOpportunityEvent(placementId, provider, legacySpace));
        AdUiAction type = AdUiAction.FILLED;
        long currentTimeMillis = System.currentTimeMillis();
        double ecpm = value.ecpm;
        // The counted flag is null because fills are not deduplicated, unlike shown and clicked
        // events.
        EventBus.post(new AdUiEvent(type, null, ad, currentTimeMillis, adRequest, ecpm));
    }

    @Override
    public void onScrollEnd(ExpiringItem lm) {
        ((DefaultAdStatsTracker) statsTracker).clickListener.onAdClicked();
        AdEventReporter2 adManager = this.adManager;
        AdSpaceType adRequest = this.adRequest;
        AdInfo ad = (AdInfo) lm.ad;
        long sourceId = ad.sourceId;
        AdValue value = (AdValue) lm.value;
        // 2 marks a click
        boolean firstClick = adManager.reportedEvents.add(lm, 2);
        // Click counters move only on the first click of an item; later clicks still post events,
        // with the flag false.
        if (firstClick) {
            adManager.eventLogger.log(AdEventLog.Type.CLICK, lm, adRequest, sourceId);
            adManager.statistics.forSpace(adRequest.id).increment(AdSpaceStats.Counter.CLICKED_AD_COUNT, 1L);
            adManager.statistics.forSource(sourceId).increment(AdSourceCounters.Counter.CLICKED_AD_COUNT, 1L);
        }
        LegacyAdSpace legacySpace = AdEventReporter2.toLegacySpace(adRequest);
        EventBus.post(new AdClickEventLegacy(lm, firstClick, legacySpace));
        AdUiAction type = AdUiAction.CLICKED;
        Boolean counted = firstClick;
        long currentTimeMillis = System.currentTimeMillis();
        double ecpm = value.ecpm;
        EventBus.post(new AdUiEvent(type, counted, ad, currentTimeMillis, adRequest, ecpm));
    }
}
