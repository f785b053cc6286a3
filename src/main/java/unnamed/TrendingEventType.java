package unnamed;

/**
 * What a TrendingSuggestionManager.TrendingEvent reports about the trending suggestions.
 */
public enum TrendingEventType {
    /** The server answered, but with no suggestions to show. */
    NO_RESULTS
}
