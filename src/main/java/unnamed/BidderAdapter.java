/*
 * Loads real-time ad bids by picking a Bidder for each placement's provider from the map, then
 * wraps the load in a cached single that runs on the scheduler and records how it ends. On success
 * it stores the open time, adds to the success count and total open time, and posts an
 * AdBidOpenEvent with the price. On failure it records an impression in the slot limiter and
 * reports a failed open. Start times must come from SystemClock.elapsedRealtime, because both
 * handlers subtract them from it.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.opera.android.ads.events.AdBidOpenEvent;

import java.util.Map;

public class BidderAdapter {

	public interface Bidder {
		BidSingle<BidResult> load(Context context, AdPlacement placement, long timeoutMillis);

		boolean canHandle(AdPlacement placement);
	}

	public final AdSlotLimiter bidStore;
	public final AdEventReporter2 bidTracker;
	public final Clock validator;
	public final ErrorReporter errorReporter;
	public final Scheduler scheduler;
	public final Context context;
	public final Map<AdProvider2, Bidder> loaders;

	public BidderAdapter(
			Context context,
			Scheduler scheduler,
			ErrorReporter errorReporter,
			Clock validator,
			AdSlotLimiter bidStore,
			AdEventReporter2 bidTracker,
			Map<AdProvider2, Bidder> loaders
	) {
		this.context = context;
		this.scheduler = scheduler;
		this.errorReporter = errorReporter;
		this.validator = validator;
		this.bidStore = bidStore;
		this.bidTracker = bidTracker;
		this.loaders = loaders;
	}

	/**
	 * False when no bidder is mapped for the provider, so the bidder's own check is never reached.
	 */
	public boolean canHandle(AdPlacement placement) {
		Bidder loader = loaders.get(placement.provider);
		return loader != null && loader.canHandle(placement);
	}

	/**
	 * Never throws: a missing provider gives an INVALID_CONFIGURATION error, and any throw from a
	 * bidder becomes an error single.
	 */
	public final BidSingle<BidResult> loadBid(AdPlacement placement, long timeoutMillis) {
		try {
			Bidder loader = loaders.get(placement.provider);
			return loader != null
					? loader.load(context, placement, timeoutMillis)
					: BidSingle.error(new BidError(BidError.Type.INVALID_CONFIGURATION, null));
		} catch (Throwable e) {
			return BidSingle.error(e);
		}
	}

	public BidCompletable fetchBid(long timeoutMillis, long startTime, AdPlacement placement) throws Exception {
		return loadBid(placement, timeoutMillis)
				.subscribeOn(scheduler)
				.cache()
				.doOnSuccess(new TimestampedRecorderConsumer(this, startTime))
				.doOnError(new ErrorHandlerConsumer(this, placement, startTime))
				.build();
	}

	public final void handleError(Throwable error, AdPlacement placement, long startTime) {
		// Example: a startTime of 1000 and a current elapsed time of 1250 give 250 ms.
		final long durationMillis = SystemClock.elapsedRealtime() - startTime;
		bidStore.recordImpression(placement, bidStore.shownSlots, bidStore.config);
		// A BidError is tracked as it is; any other error goes to the error reporter first and is
		// tracked as CLIENT_ERROR.
		if (error instanceof BidError) {
			bidTracker.onBidOpenFailed(placement, (BidError) error, durationMillis);
		} else {
			errorReporter.report(error);
			bidTracker.onBidOpenFailed(
					placement,
					new BidError(BidError.Type.CLIENT_ERROR, null),
					durationMillis
			);
		}
	}

	public final void handleSuccess(BidResult result, long startTime) {
		final long durationMillis = SystemClock.elapsedRealtime() - startTime;
		AdEventReporter2 tracker = this.bidTracker;
		AdPlacement placement = result.requestInfo;
		// Requires the result to be a FacebookBidder.FacebookBidResult; the price is its eCPM in
		// USD.
		double price = ((FacebookBidder.FacebookBidResult) result).nativeAd.ecpmInUsd;
		IndexedMap<AdPlacement, Long> openTimes = tracker.bidStartTimes;
		openTimes.put(placement, SystemClock.elapsedRealtime());
		AdMetrics stats = tracker.statsRegistry.metricsFor(placement.adKey);
		stats.rtbFeedback.addLong(AdMetrics.BidMetric.OPEN_BID_SUCCESS_COUNT, 1L);
		stats.rtbFeedback.addLong(AdMetrics.BidMetric.TOTAL_BID_OPEN_TIME, durationMillis);
		// The event gets wall-clock time, while the duration is measured in elapsed realtime.
		long currentTimeMillis = System.currentTimeMillis();
		EventBus.post(new AdBidOpenEvent(placement, currentTimeMillis, durationMillis, price));
	}

}
