/*
 * Turns ad cache and real-time bidding outcomes into counters in AdStatsRegistry and events
 * dispatched on EventBus. The current config arrives through onConfigChanged and is read only by
 * placementFor. bidStartTimes holds one elapsedRealtime start per placement; onBidClosed takes
 * that entry out to measure the bid's duration, so each start should be closed once. The three
 * cache callbacks share buildCacheEvent and differ only in the Level3 status and space type they
 * pass.
 */
package unnamed;

import android.os.SystemClock;

import com.opera.android.ads.config.AdConfigManager;
import com.opera.android.ads.events.AdBidCloseEvent;
import com.opera.android.ads.events.AdBidOpenFailureEvent;
import com.opera.android.ads.events.AdCacheEvent;

public class AdEventReporter2 implements AdConfigManager.ConfigListener {

    public final AdsManager bidHelper;
    public final AdStatsRegistry statsRegistry;
    public ConnectivityMonitor adInfoProvider;
    public AdConfig2 listener;
    public final Clock clock;

    public final WeakFlagMap sessionTracker2 = new WeakFlagMap();
    /**
     * Start times from SystemClock.elapsedRealtime, keyed by placement; onBidClosed removes each
     * entry it uses.
     */
    public final IndexedMap<AdPlacement, Long> bidStartTimes = new IndexedMap<>();

    public AdEventReporter2(Clock clock2, AdStatsRegistry registry,
                            ConnectivityMonitor adInfoProvider2, AdsManager bidHelper2) {
        clock = clock2;
        statsRegistry = registry;
        adInfoProvider = adInfoProvider2;
        bidHelper = bidHelper2;
    }

    @Override
    public void onConfigChanged(AdConfig2 listener) {
        this.listener = listener;
    }

    /** The first placement of the current config that serves the space; null without a config or such a placement. */
    public AdPlacement placementFor(AdSpaceType space) {
        AdConfig2 config = this.listener;
        if (config != null) {
            for (AdPlacement placement : config.items) {
                if (placement.spaceTypes.contains(space)) {
                    return placement;
                }
            }
        }
        return null;
    }

    /**
     * A successful open is reported as Level3.ZERO and a failed one as Level3.TWO, with no space
     * type.
     */
    public void onBidOpened(ExpiringItem expiringItem, boolean succeeded) {
        Level3 status;
        if (succeeded) {
            status = Level3.ZERO;
        }
        else {
            status = Level3.TWO;
        }
        // A null clock raises NullPointerException before any event goes out; the timestamp itself
        // comes from System.currentTimeMillis.
        if (clock == null) {
            throw null;
        }
        EventBus.dispatchEvent(AdEventReporter2.buildCacheEvent(expiringItem, System.currentTimeMillis(), status, null));
    }



    public void onAdExpired(ExpiringItem expiringItem) {
        AdPlacement adPlacement = expiringItem.settings;

        // Each expiry adds 1 to the placement's EXPIRED_AD_COUNT and is then reported as
        // Level3.THREE.
        statsRegistry.metricsFor(adPlacement.adKey).addLong(AdMetrics.AdMetric.EXPIRED_AD_COUNT, 1L);

        if (clock == null) {
            throw null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        EventBus.dispatchEvent(AdEventReporter2.buildCacheEvent(
                expiringItem,
                currentTimeMillis,
                Level3.THREE,
                null));
    }

    /**
     * Cache errors are reported as Level3.ONE and, unlike the other cache events, carry the space
     * type.
     */
    public void onAdCacheError(ExpiringItem expiringItem, AdSpaceType adSpaceType) {
        if (clock == null) {
            throw null;
        }

        long currentTimeMillis = System.currentTimeMillis();
        EventBus.dispatchEvent(AdEventReporter2.buildCacheEvent(expiringItem, currentTimeMillis, Level3.ONE, adSpaceType));
    }

    public void onBidClosed(AdPlacement adPlacement, double bidPrice, boolean adWon) {
        // Because the start time is removed, a second close for the same placement finds nothing,
        // is sent to CrashReporter and counts a duration of 0.
        Long start = bidStartTimes.remove(adPlacement);
        long pos;
        if (start != null) {
            if (clock == null) {
                throw null;
            }
            // Example: a bid started at 10000 ms and closed at 10450 ms of elapsed time gives 450
            // ms, added to TOTAL_BID_REQUEST_DURATION and sent in the close event.
            pos = SystemClock.elapsedRealtime() - start;
        }
        else {
            CrashReporter.reportWithSampling(new LoggedException2("Unknown RTB bid closed"), 1.0f);
            pos = 0L;
        }

        AdMetrics adMetrics = statsRegistry.metricsFor(adPlacement.adKey);
        if (adWon) {
            adMetrics.rtbFeedback.addLong(AdMetrics.BidMetric.WINNING_BID_COUNT, 1L);
        }
        else {
            adMetrics.rtbFeedback.addLong(AdMetrics.BidMetric.LOSING_BID_COUNT, 1L);
        }
        adMetrics.rtbFeedback.addLong(AdMetrics.BidMetric.TOTAL_BID_REQUEST_DURATION, pos);

        if (clock == null) {
            throw null;
        }
        EventBus.dispatchEvent(new AdBidCloseEvent(adPlacement, System.currentTimeMillis(), pos, bidPrice, adWon));
    }

    /**
     * Counts the failure in one of three bid metrics and reports it with a BidFailureReason;
     * connectivity is read once so the metric and the reason agree.
     */
    public void onBidOpenFailed(AdPlacement adPlacement, BidError bidError, long elapsed) {
        AdMetrics adMetrics = statsRegistry.metricsFor(adPlacement.adKey);
        boolean isOnline = adInfoProvider.getInfo().isConnected();

        BidFailureReason reason;
        // NO_BID is counted as such whatever the network state; other errors count as
        // OPEN_BID_ERROR_COUNT when online or when the error is CLIENT_ERROR, and as
        // OPEN_BID_ERROR_NO_NETWORK_COUNT otherwise.
        if (bidError.type == BidError.Type.NO_BID) {
            adMetrics.rtbFeedback.addLong(AdMetrics.BidMetric.OPEN_BID_NO_BID_COUNT, 1);
        }
        else {
            boolean adSupply;
            if (isOnline || bidError.type == BidError.Type.CLIENT_ERROR) {
                adSupply = true;
            }
            else {
                adSupply = false;
            }

            adMetrics.rtbFeedback.addLong(adSupply ? AdMetrics.BidMetric.OPEN_BID_ERROR_COUNT : AdMetrics.BidMetric.OPEN_BID_ERROR_NO_NETWORK_COUNT, 1);
        }

        if (clock == null) {
            throw null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        BidError.Type type = bidError.type;
        // Offline failures other than NO_BID and CLIENT_ERROR become NO_NETWORK; every other case
        // reuses the error type's name, so BidFailureReason needs a constant of that name or
        // valueOf throws IllegalArgumentException. Example: offline with CLIENT_ERROR gives reason
        // CLIENT_ERROR.
        if (isOnline) {
            reason = BidFailureReason.valueOf(type.name());
        }
        else if (type != BidError.Type.NO_BID && type != BidError.Type.CLIENT_ERROR) {
            reason = BidFailureReason.NO_NETWORK;
        }
        else {
            reason = BidFailureReason.valueOf(type.name());
        }

        EventBus.dispatchEvent(new AdBidOpenFailureEvent(adPlacement, currentTimeMillis, elapsed, reason, bidError.message));

    }

    /**
     * Takes the placement and the eCPM in USD from the item; the item's config must be a Holder or
     * the cast throws ClassCastException.
     */
    public static AdCacheEvent buildCacheEvent(ExpiringItem expiringItem,
                                               long logTimestamp,
                                               Level3 level,
                                               AdSpaceType spaceType) {
        AdPlacement placement = expiringItem.settings;
        Holder pair = (Holder) expiringItem.config;
        return new AdCacheEvent(placement, logTimestamp, pair.ecpmInUsd, level, spaceType);
    }

    /**
     * Maps by ordinal, so the result depends on the declaration order of AdSpaceType: ordinal 0
     * gives TEN, 9 gives THIRTEEN, and any ordinal of 10 or more gives NINE.
     */
    public static ModeType toAdStatus(AdSpaceType spaceType) {
        switch (spaceType.ordinal()) {
            case 0:
                return ModeType.TEN;
            case 1:
                return ModeType.ZERO;
            case 2:
                return ModeType.ONE;
            case 3:
                return ModeType.FOUR;
            case 4:
                return ModeType.THREE;
            case 5:
                return ModeType.EIGHT;
            case 6:
                return ModeType.SIX;
            case 7:
                return ModeType.ELEVEN;
            case 8:
                return ModeType.TWELVE;
            case 9:
                return ModeType.THIRTEEN;
            default:
                return ModeType.NINE;
        }
    }
}
