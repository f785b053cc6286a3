/*
 * Tracks one ad request from start to finish. The constructor counts the request, posts a start
 * event and arms a five-minute timeout. The first of onLoaded, onFailed or the timeout reaches
 * finishRequest, which records duration, counts and eCPM in the ad key's metrics, posts response
 * and finish events, and posts a status update to the preload scheduler. onLoaded also hands
 * loaded items to the dispatcher and the cache. Durations come from elapsedRealtime, while the
 * events carry wall-clock time.
 */
package unnamed;

import android.os.SystemClock;

import com.opera.android.ads.events.AdRequestFinishEvent;
import com.opera.android.ads.events.AdRequestStartEvent;
import com.opera.android.ads.events.legacy.AdResponseEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdRequestTracker extends BidAd.BidAdListener<ExpiringItem> {
    public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5L);

    public final RequestDispatcher3 eventListener;
    public final AdPlacement requestInfo;
    public final Disposable timeoutTask;
    public final AdPreloadScheduler adManager;
    public final AdEventReporter2 adManagerHolder;
    public final Clock adRequest;
    public final CacheLimiter cacheStore;
    public final long startTimeMillis;
    /**
     * onTimeout sets this only after its own finishRequest has run, so the timeout is still
     * recorded and any later result is dropped.
     */
    public boolean timedOut;

    public AdRequestTracker(Scheduler scheduler, Clock clock, AdPreloadScheduler adPreloadScheduler, RequestDispatcher3 eventListener, AdEventReporter2 adTrackingHost, AdPlacement requestInfo, CacheLimiter adCacheStore) {
        this.adRequest = clock;
        this.adManager = adPreloadScheduler;
        this.eventListener = eventListener;
        this.adManagerHolder = adTrackingHost;
        this.requestInfo = requestInfo;
        this.cacheStore = adCacheStore;
        // Monotonic clock, so measured durations are unaffected by changes to the wall clock.
        this.startTimeMillis = SystemClock.elapsedRealtime();
        adTrackingHost.statsRegistry.metricsFor(requestInfo.adKey).addLong(AdMetrics.AdMetric.REQUEST_COUNT, 1L);
        EventBus.dispatchEvent(new AdRequestStartEvent(requestInfo, System.currentTimeMillis()));
        // If no result arrives within TIMEOUT_MILLIS, onTimeout finishes the request as
        // FORCED_TIMEOUT; finishRequest disposes this task when a result comes first.
        this.timeoutTask = scheduler.scheduleDirect(this::onTimeout, TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onFailed(boolean noFill, String errorMessage, boolean serverError) {
        // A no-fill maps to NO_FILL and anything else to ERROR; no items are reported on failure.
        finishRequest(noFill ? AdResult.NO_FILL : AdResult.ERROR, errorMessage, Collections.emptyList());
    }

    @Override
    public void onLoaded(List<ExpiringItem> items) {
        List<ExpiringItem> dup;
        AdResult adResult;

        // When the placement's schedule is enabled, duplicates are refused instead of accepted.
        boolean refuseDuplicates = this.requestInfo.schedule.enabled;
        // The result only records whether duplicates were seen; with no duplicates it is SUCCESS
        // whatever the schedule says.
        if (this.cacheStore.hasDuplicates(items)) {
            if (refuseDuplicates) {
                adResult = AdResult.DUPLICATE_REFUSED;
            } else {
                adResult = AdResult.SUCCESS_DUPLICATE;
            }
        } else {
            adResult = AdResult.SUCCESS;
        }
        if (refuseDuplicates) {
            // Items the partition puts in its primary part are only marked ready; only those in
            // the secondary part are dispatched and cached.
            DualListHolder adPair = AppUtils.partition(items, cacheStore::isDuplicate);
            Collection<ExpiringItem> fresh = adPair.primary;
            dup = adPair.secondary;
            for (ExpiringItem expiringItem : fresh) {
                expiringItem.onReady();
            }
            if (!dup.isEmpty()) {
                for (ExpiringItem expiringItem : dup) {
                    this.eventListener.dispatch(expiringItem);
                }
                this.cacheStore.addAll(dup);
            }
        } else {
            // Without refusal every item is dispatched and added to the cache, duplicates
            // included.
            for (ExpiringItem expiringItem : items) {
                this.eventListener.dispatch(expiringItem);
            }
            this.cacheStore.addAll(items);
        }
        // The full item list is passed on, so the eCPM total includes every loaded item, whichever
        // part it fell in.
        finishRequest(adResult, null, items);
    }

    public final void finishRequest(AdResult adResult, String errorMessage, List<ExpiringItem> items) {
        IntValueEnum2 resultType;

        // Once a timeout has been recorded, later results change nothing.
        if (!this.timedOut) {
            this.timeoutTask.dispose();
            long duration = SystemClock.elapsedRealtime() - this.startTimeMillis;
            // Success, accepted duplicates and refused duplicates all count as successful
            // requests.
            if (adResult == AdResult.SUCCESS ||
                adResult == AdResult.SUCCESS_DUPLICATE ||
                adResult == AdResult.DUPLICATE_REFUSED) {
                // Success
                AdMetrics stats = adManagerHolder.statsRegistry.metricsFor(requestInfo.adKey);
                List<Holder> ads = AppUtils.mapAll(items, HolderExtractor.INSTANCE);
                // AD_COUNT grows by one per request, not per item.
                stats.addLong(AdMetrics.AdMetric.AD_COUNT, 1L);
                stats.addLong(AdMetrics.AdMetric.TOTAL_SUCCESSFUL_REQUEST_DURATION, duration);
                // Example: two items with eCPM 1.5 and 2.0 add 3.5 to TOTAL_ECPM_FOR_ALL.
                double totalEcpm = 0.0;
                for (Holder ad : ads) {
                    totalEcpm += AdMetrics.getEcpm(ad);
                }
                stats.addDouble(AdMetrics.AdMetric.TOTAL_ECPM_FOR_ALL, totalEcpm);
                EventBus.dispatchEvent(new AdResponseEvent(requestInfo.adKey, requestInfo.provider, duration, AdResponseEvent.ResponseStatus.SUCCESSFUL, null));
                // The ordinal selects the finish-event result type; a success-branch result with
                // an ordinal other than 0, 1 or 4 throws IllegalArgumentException.
                switch (adResult.ordinal()) {
                    case 0:
                        resultType = IntValueEnum2.VALUE_0;
                        break;
                    case 1:
                        resultType = IntValueEnum2.VALUE_2;
                        break;
                    case 4:
                        resultType = IntValueEnum2.VALUE_6;
                        break;
                    default:
                        throw new IllegalArgumentException(StringUtils.newBuilder("Unknown result type: ").append(adResult.name()).toString());
                }
                EventBus.dispatchEvent(new AdRequestFinishEvent(requestInfo, System.currentTimeMillis(), duration, resultType, null));
            } else {
                // Failure
                boolean noFill = adResult == AdResult.NO_FILL;
                boolean hasConnection = adManagerHolder.adInfoProvider.getInfo().isConnected();
                AdMetrics stats = adManagerHolder.statsRegistry.metricsFor(requestInfo.adKey);
                // No-fill takes priority over connectivity; otherwise a missing connection counts
                // as NO_NETWORK_COUNT and anything else as OTHER_COUNT.
                stats.failureStats.addLong(noFill ? AdMetrics.FailureReason.NO_FILL_COUNT
                        : !hasConnection ? AdMetrics.FailureReason.NO_NETWORK_COUNT : AdMetrics.FailureReason.OTHER_COUNT, 1L);
                stats.addLong(AdMetrics.AdMetric.TOTAL_FAILED_REQUEST_DURATION, duration);
                AdResponseEvent.ResponseStatus responseResult = noFill ? AdResponseEvent.ResponseStatus.FAILED_NO_FILL
                        : AdResponseEvent.ResponseStatus.FAILED_GENERIC;
                EventBus.dispatchEvent(new AdResponseEvent(requestInfo.adKey, requestInfo.provider, duration, responseResult, errorMessage));
                switch (adResult.ordinal()) {
                    case 2:
                        resultType = IntValueEnum2.VALUE_1;
                        break;
                    case 3:
                        // Ordinal 3 splits on connectivity sampled at finish time: connected gives
                        // VALUE_3, offline gives VALUE_4.
                        if (hasConnection) {
                            resultType = IntValueEnum2.VALUE_3;
                        } else {
                            resultType = IntValueEnum2.VALUE_4;
                        }
                        break;
                    case 5:
                        resultType = IntValueEnum2.VALUE_5;
                        break;
                    default:
                        throw new IllegalArgumentException(StringUtils.newBuilder("Unknown result type: ").append(adResult.name()).toString());
                }
                EventBus.dispatchEvent(new AdRequestFinishEvent(requestInfo, System.currentTimeMillis(), duration, resultType, errorMessage));
            }
            // enabled is read now, so the posted update sees its value at finish time rather than
            // when the scheduler runs it.
            boolean enabled = adManager.enabled;
            adManager.scheduler.scheduleDirect(() -> adManager.updateStatus(adResult, requestInfo, enabled));
        }
    }

    public final void onTimeout() {
        finishRequest(AdResult.FORCED_TIMEOUT, "SDK not responding", Collections.emptyList());
        // Set after the call so finishRequest above still runs; from then on it blocks any later
        // finish.
        timedOut = true;
    }
}
