package unnamed;

import java.util.Comparator;

/**
 * Ranks cached ads by their eCPM, highest first; the store says which may be shown.
 */
public class DefaultAdRanker implements AdRanker {
    public static final Comparator<ExpiringItem> ORDER = (a, b) ->
            Double.compare(((Holder) b.config).ecpmInUsd, ((Holder) a.config).ecpmInUsd);

    public final AdStore store;
    public final AdEventReporter2 reporter;

    public DefaultAdRanker(AdStore store, AdEventReporter2 reporter) {
        this.store = store;
        this.reporter = reporter;
    }
}
