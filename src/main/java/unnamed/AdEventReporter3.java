/*
 * Turns ad lifecycle callbacks for one ad space into metric updates and bus events. onAdShown and
 * onAdClicked call sessionTracker2.addFlag with a per-kind flag on the item. Only when it returns
 * true do they notify bidHelper and bump the space and per-placement counters. The legacy and UI
 * events are posted on every call and carry that result. onAdFilled and onOpportunityMissed each
 * add one to the space's OPPORTUNITY_COUNT, so an opportunity is counted on either outcome. All
 * shared state is reached through adManager; statsTracker is used here only for its click
 * listener.
 */
package unnamed;

import com.opera.android.ads.events.AdOpportunityMissedEvent;
import com.opera.android.ads.events.AdUiEvent;
import com.opera.android.ads.events.legacy.AdClickEventLegacy;
import com.opera.android.ads.events.legacy.AdImpressionEventLegacy;
import com.opera.android.ads.events.legacy.FilledAdOpportunityEvent;
import com.opera.android.ads.events.legacy.MissedAdOpportunityEvent;

public class AdEventReporter3 implements AdEventReporter {

    /**
     * Source of the session tracker, bid helper, stats registry, info provider and placement
     * lookup used by every callback.
     */
    public final AdEventReporter2 adManager;
    /**
     * The ad space these callbacks report for; its label keys the space-level counters.
     */
    public final AdSpaceType adRequest;

    public final AbstractAdPolicy statsTracker;

    public AdEventReporter3(AdEventReporter2 adManager, AdSpaceType adRequest, AbstractAdPolicy statsTracker) {
        this.adManager = adManager;
        this.adRequest = adRequest;
        this.statsTracker = statsTracker;
    }

    @Override
    public void onAdShown(ExpiringItem lm) {
        AdPlacement ad = lm.settings;
        long sourceId = ad.id;
        Holder value = (Holder) lm.config;
        // 1 marks an impression
        boolean firstImpression = adManager.sessionTracker2.addFlag(lm, 1);
        // Counters and the bid helper run only when addFlag returned true, so repeated calls for
        // the same item post events without raising the counts.
        if (firstImpression) {
            adManager.bidHelper.requestAd(AdDotTracker.EventType.IMPRESSION, lm, adRequest, sourceId);
            adManager.statsRegistry.forSpace(adRequest.label).addLong(AdMetricsTracker.AdMetric.SHOWED_AD_COUNT, 1L);
            // Per-source counters are keyed by the placement's adKey, separately from the space
            // counters keyed by adRequest.label.
            AdMetrics sourceStats = adManager.statsRegistry.metricsFor(ad.adKey);
            Holder shownValue = (Holder) lm.config;
            sourceStats.addLong(AdMetrics.AdMetric.SHOWED_AD_COUNT, 1L);
            // Accumulates the eCPM of each counted impression, so with shows at 1.5 and 0.5 the
            // total is 2.0 against a SHOWED_AD_COUNT of 2, a mean of 1.0.
            sourceStats.addDouble(AdMetrics.AdMetric.TOTAL_ECPM_FOR_SHOWN, shownValue.ecpmInUsd);
        }
        ModeType legacySpace = AdEventReporter2.toAdStatus(adRequest);
        EventBus.post(new AdImpressionEventLegacy(lm, legacySpace, firstImpression));
        AdUiAction type = AdUiAction.SHOWN;
        // Boxed because AdUiEvent also takes null, as the filled path passes.
        Boolean counted = firstImpression;
        long currentTimeMillis = System.currentTimeMillis();
        double ecpm = value.ecpmInUsd;
        EventBus.post(new AdUiEvent(type, counted, ad, currentTimeMillis, adRequest, ecpm));
    }

    @Override
    public void onOpportunityMissed() {
        // Read once and used both to pick the cache-miss counter and in the posted event, so the
        // two always agree.
        boolean connected = adManager.adInfoProvider.getInfo().isConnected();
        AdMetricsTracker spaceStats = adManager.statsRegistry.forSpace(adRequest.label);
        spaceStats.addLong(AdMetricsTracker.AdMetric.OPPORTUNITY_COUNT, 1L);
        // An offline miss goes to CACHE_MISS_AND_NO_NETWORK_COUNT instead of CACHE_MISS_COUNT,
        // never to both.
        spaceStats.cacheMetrics.addLong(connected ? AdMetricsTracker.CacheMetric.CACHE_MISS_COUNT : AdMetricsTracker.CacheMetric.CACHE_MISS_AND_NO_NETWORK_COUNT, 1L);
        ModeType legacySpace = AdEventReporter2.toAdStatus(adRequest);
        EventBus.post(new MissedAdOpportunityEvent("ADS_2.0_MISSED_OPPORTUNITY", legacySpace));
        AdPlacement placement = adManager.placementFor(adRequest);
        // Without a placement for this space only the legacy event is posted; the counters above
        // are already updated.
        if (placement != null) {
            long currentTimeMillis = System.currentTimeMillis();
            EventBus.post(new AdOpportunityMissedEvent(placement, adRequest, currentTimeMillis, connected));
        }
    }

    @Override
    public void onAdFilled(ExpiringItem lm) {
        AdPlacement ad = lm.settings;
        Holder value = (Holder) lm.config;
        // Counts the opportunity just as onOpportunityMissed does, keeping the filled-plus-missed
        // total equal to OPPORTUNITY_COUNT.
        adManager.statsRegistry.forSpace(adRequest.label).addLong(AdMetricsTracker.AdMetric.OPPORTUNITY_COUNT, 1L);
        String placementId = ad.adKey;
        AdProvider2 provider = ad.provider;
        ModeType legacySpace = AdEventReporter2.toAdStatus(adRequest);
        EventBus.post(new FilledAdOpportunityEvent(placementId, provider, legacySpace));
        AdUiAction type = AdUiAction.FILLED;
        long currentTimeMillis = System.currentTimeMillis();
        double ecpm = value.ecpmInUsd;
        // Counted is null for fills, since no first-time flag is checked on this path.
        EventBus.post(new AdUiEvent(type, null, ad, currentTimeMillis, adRequest, ecpm));
    }

    @Override
    public void onAdClicked(ExpiringItem lm) {
        // The click listener hears every click, before the first-click check, including repeats.
        statsTracker.clickListener.onAdClicked();
        AdPlacement ad = lm.settings;
        long sourceId = ad.id;
        Holder value = (Holder) lm.config;
        // 2 marks a click
        boolean firstClick = adManager.sessionTracker2.addFlag(lm, 2);
        if (firstClick) {
            adManager.bidHelper.requestAd(AdDotTracker.EventType.CLICK, lm, adRequest, sourceId);
            // Clicks add only counts; unlike impressions, no eCPM total is kept.
            adManager.statsRegistry.forSpace(adRequest.label).addLong(AdMetricsTracker.AdMetric.CLICKED_AD_COUNT, 1L);
            adManager.statsRegistry.metricsFor(ad.adKey).addLong(AdMetrics.AdMetric.CLICKED_AD_COUNT, 1L);
        }
        ModeType legacySpace = AdEventReporter2.toAdStatus(adRequest);
        EventBus.post(new AdClickEventLegacy(lm, firstClick, legacySpace));
        AdUiAction type = AdUiAction.CLICKED;
        Boolean counted = firstClick;
        long currentTimeMillis = System.currentTimeMillis();
        double ecpm = value.ecpmInUsd;
        EventBus.post(new AdUiEvent(type, counted, ad, currentTimeMillis, adRequest, ecpm));
    }
}
