/*
 * Collects ad counters under AdMetric keys and nests a second collector of cache-miss counters as
 * the MISSED_OPPORTUNITY_INFO entry, so writing the ad record also writes the cache record beneath
 * that key. Both collectors use the same MetricsHost. Every constant of each enum gets an entry at
 * construction. Each enum's toString yields its JSON key.
 */
package unnamed;

public class AdMetricsTracker extends MetricsCollector<AdMetricsTracker.AdMetric> {

	/**
	 * The same object is stored as the MISSED_OPPORTUNITY_INFO entry, so counters changed through
	 * this field show up in the nested record.
	 */
	public final CacheMetricsTracker cacheMetrics;

	public enum AdMetric {
		CLICKED_AD_COUNT("clickedAdCount"),
		MISSED_OPPORTUNITY_INFO("missedOpportunityInfo"),
		OPPORTUNITY_COUNT("opportunityCount"),
		SHOWED_AD_COUNT("showedAdCount");

		public final String key;

		AdMetric(String jsonKey) {
			this.key = jsonKey;
		}

		@Override
		public String toString() {
			return key;
		}
	}

	public enum CacheMetric {
		CACHE_MISS_COUNT("cacheMissCount"),
		CACHE_MISS_AND_NO_NETWORK_COUNT("cacheMissAndNoNetworkCount");

		public final String key;

		CacheMetric(String jsonKey) {
			this.key = jsonKey;
		}

		@Override
		public String toString() {
			return key;
		}
	}

	public AdMetricsTracker(MetricsHost recorder) {
		super(recorder);

		cacheMetrics = new CacheMetricsTracker(recorder);
		// The cache counters are filled before the nested collector is registered, so the nested
		// record carries all of its keys.
		for (CacheMetric c: CacheMetric.values()) {
			cacheMetrics.entries.put(c, new LongValueData());
		}
		entries.put(AdMetric.CLICKED_AD_COUNT, new LongValueData());
		entries.put(AdMetric.MISSED_OPPORTUNITY_INFO, cacheMetrics);
		entries.put(AdMetric.OPPORTUNITY_COUNT, new LongValueData());
		entries.put(AdMetric.SHOWED_AD_COUNT, new LongValueData());
	}

	@Override
	public void writeTo(JsonElement root) {
		// Passes every AdMetric constant, in declaration order, to writeToRecord.
		writeToRecord(root, AdMetric.values());
	}

	public static class CacheMetricsTracker extends MetricsCollector<CacheMetric> {

		public CacheMetricsTracker(MetricsHost recorder) {
			super(recorder);
		}

		@Override
		public void writeTo(JsonElement root) {
			writeToRecord(root, CacheMetric.values());
		}
	}
}
