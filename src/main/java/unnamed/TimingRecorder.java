/*
 * Map of named double counters; resetMetric sets one to zero, adding it if absent, while holding
 * the instance lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TimingRecorder {

    public final Map<String, Double> counters = new HashMap();

    public final synchronized void resetMetric(String metric) {
        this.counters.put(metric, Double.valueOf(0.0d));
    }
}
