/*
 * Groups ad metrics into collectors keyed by enums whose labels are the names written out. The
 * top-level map holds long counters, two dollar eCPM sums and two child collectors, failureStats
 * and rtbFeedback, which share the same MetricsHost. The child collectors are stored as the
 * entries for FAILED_REQUEST_INFO and RTB_FEEDBACK. Each writeTo hands writeToRecord the full
 * values() array of its own enum.
 */
package unnamed;

/**
 * Collects top-level ad metrics; every AdMetric key is filled in the constructor so writeTo can
 * write each label.
 */
public class AdMetrics extends MetricsCollector<AdMetrics.AdMetric> {

	public static enum AdMetric {

		AD_COUNT("adCount"),
		TOTAL_FAILED_REQUEST_DURATION("totalFailedRequestDurationInMillis"),
		TOTAL_SUCCESSFUL_REQUEST_DURATION("totalSuccessfulRequestDurationInMillis"),
		CLICKED_AD_COUNT("clickedAdCount"),
		EXPIRED_AD_COUNT("expiredAdCount"),
		FAILED_REQUEST_INFO("failedRequestInfo"),
		REQUEST_COUNT("requestCount"),
		SHOWED_AD_COUNT("showedAdCount"),
		TOTAL_ECPM_FOR_ALL("totalEcpmInUsdForAllAds"),
		TOTAL_ECPM_FOR_SHOWN("totalEcpmInUsdForShownAds"),
		RTB_FEEDBACK("rtb");

		/**
		 * Key used when this metric is written; toString returns it, so the constant prints as its
		 * label.
		 */
		public final String label;

		private AdMetric(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * Reasons a request failed; the AdMetrics constructor gives each one its own long counter.
	 */
	public static enum FailureReason {

		NO_NETWORK_COUNT("noNetworkCount"),
		NO_FILL_COUNT("noFillCount"),
		OTHER_COUNT("otherCount");

		public final String label;

		private FailureReason(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * Bidding counters and millisecond durations, collected by BidStats under the rtb label.
	 */
	public static enum BidMetric {

		OPEN_BID_SUCCESS_COUNT("openBidSuccessCount"),
		OPEN_BID_NO_BID_COUNT("openBidNoBidCount"),
		OPEN_BID_ERROR_COUNT("openBidErrorCount"),
		OPEN_BID_ERROR_NO_NETWORK_COUNT("openBidErrorNoNetworkCount"),
		WINNING_BID_COUNT("winningBidCount"),
		LOSING_BID_COUNT("losingBidCount"),
		TOTAL_BID_REQUEST_DURATION("totalBidRequestDurationInMillis"),
		TOTAL_BID_OPEN_TIME("totalBidBeingOpenTimeInMillis");

		public final String label;

		private BidMetric(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	public static class FailureStats extends MetricsCollector<FailureReason> {

		public FailureStats(MetricsHost host) {
			super(host);
		}

		@Override
		public void writeTo(JsonElement destination) {
			writeToRecord(destination, FailureReason.values());
		}
	}

	public static class BidStats extends MetricsCollector<BidMetric> {

		public BidStats(MetricsHost host) {
			super(host);
		}

		@Override
		public void writeTo(JsonElement destination) {
			writeToRecord(destination, BidMetric.values());
		}
	}

	/**
	 * Kept as fields so callers can reach the child collectors directly as well as through
	 * entries.
	 */
	public final FailureStats failureStats;
	public final BidStats rtbFeedback;

	public AdMetrics(MetricsHost metricsHost) {
		super(metricsHost);
		failureStats = new FailureStats(metricsHost);
		// Every failure reason gets a counter before the collector is registered under
		// FAILED_REQUEST_INFO.
		for (FailureReason r : FailureReason.values()) {
			failureStats.entries.put(r, new LongValueData());
		}
		rtbFeedback = new BidStats(metricsHost);
		entries.put(AdMetric.AD_COUNT, new LongValueData());
		entries.put(AdMetric.TOTAL_FAILED_REQUEST_DURATION, new LongValueData());
		entries.put(AdMetric.TOTAL_SUCCESSFUL_REQUEST_DURATION, new LongValueData());
		entries.put(AdMetric.CLICKED_AD_COUNT, new LongValueData());
		entries.put(AdMetric.EXPIRED_AD_COUNT, new LongValueData());
		entries.put(AdMetric.FAILED_REQUEST_INFO, failureStats);
		entries.put(AdMetric.REQUEST_COUNT, new LongValueData());
		entries.put(AdMetric.SHOWED_AD_COUNT, new LongValueData());
		// The two eCPM totals are dollar sums, so they use DoubleValue rather than a long counter.
		entries.put(AdMetric.TOTAL_ECPM_FOR_ALL, new DoubleValue());
		entries.put(AdMetric.TOTAL_ECPM_FOR_SHOWN, new DoubleValue());
		entries.put(AdMetric.RTB_FEEDBACK, rtbFeedback);
	}

	@Override
	public void writeTo(JsonElement destination) {
		writeToRecord(destination, AdMetric.values());
	}

	/**
	 * Returns the holder's boxed dollar eCPM as it is, without unboxing or a default.
	 */
	public static Double getEcpm(Holder ecpmUsd) {
		return ecpmUsd.ecpmInUsd;
	}
}
