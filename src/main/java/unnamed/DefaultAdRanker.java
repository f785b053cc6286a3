package unnamed;

import java.util.Comparator;

/**
 * Ranks cached ads by their impression score, highest first; the store says which may be shown.
 */
public class DefaultAdRanker implements AdRanker {
    public static final Comparator<ExpiringItem> ORDER = (a, b) ->
            Double.compare(((ImpressionMetrics) b.metrics).score, ((ImpressionMetrics) a.metrics).score);

    public final AdStore store;
    public final AdEventReporter2 reporter;

    public DefaultAdRanker(AdStore store, AdEventReporter2 reporter) {
        this.store = store;
        this.reporter = reporter;
    }
}
