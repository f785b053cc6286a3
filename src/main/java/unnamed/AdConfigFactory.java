package unnamed;

import com.opera.android.ads.config.AdConfigManager;

/** Builds the ad config manager: its request carries the device facts and the ads feedback. */
public final class AdConfigFactory {
    private AdConfigFactory() {
    }

    public static AdConfigManager create(Clock clock, AdsManager adsManager, ConnectivityMonitor connectivity,
            AdStatsRegistry stats, AdRequestFactory requestFactory) {
        ConfigSettings settings = new ConfigSettings(new AdConfigDeviceInfo.Provider(), () -> AppContext.context, adsManager);
        return new AdConfigManager(clock, requestFactory.create(settings, new StatsFeedback(stats)));
    }

    /** The feedback of the ads metrics; once it went out with a request, the metrics are clean. */
    public static final class StatsFeedback implements FeedbackProvider {
        public final AdStatsRegistry stats;

        public StatsFeedback(AdStatsRegistry stats) {
            this.stats = stats;
        }

        @Override
        public FeedbackMetricsCollector getFeedback() {
            return new FeedbackMetricsCollector(stats);
        }

        @Override
        public void onRequestDone(boolean success) {
            if (success) {
                stats.dirty = false;
            }
        }
    }
}
