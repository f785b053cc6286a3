package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad metrics of each placement, by its ad key, and of each ad space, by its label; both are
 * made on first use.
 * It is made with the ads feedback store and a main-thread handler (AppContext).
 */
public class AdStatsRegistry implements MetricsHost {
    public final AdFeedbackStore store;
    public final Handler handler;
    public final Map<String, AdMetrics> metrics = new HashMap<>();
    public final Map<String, AdMetricsTracker> spaces = new HashMap<>();

    public AdStatsRegistry(AdFeedbackStore store, Handler handler) {
        this.store = store;
        this.handler = handler;
    }

    public boolean dirty;

    @Override
    public void markDirty() {
        dirty = true;
    }

    public AdMetrics metricsFor(String adKey) {
        AdMetrics adMetrics = metrics.get(adKey);
        if (adMetrics == null) {
            adMetrics = new AdMetrics(this);
            metrics.put(adKey, adMetrics);
        }
        return adMetrics;
    }

    public AdMetricsTracker forSpace(String space) {
        AdMetricsTracker tracker = spaces.get(space);
        if (tracker == null) {
            tracker = new AdMetricsTracker(this);
            spaces.put(space, tracker);
        }
        return tracker;
    }
}
