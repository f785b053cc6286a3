package unnamed;

/**
 * The history cache the suggestion host is built on: the visited pages, with the suggestion
 * source they feed and the clock their visit times come from.
 */
public class SuggestionCache extends HistoryCache {
    public final SuggestionSource source;
    public final Clock clock;

    public SuggestionCache(SuggestionSource source, Clock clock) {
        this.source = source;
        this.clock = clock;
    }
}
