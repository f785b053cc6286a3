package unnamed;

/**
 * Gives suggestions for what the user types into the address bar.
 */
public interface SuggestionSource {
    /** Receives the suggestions of one request. */
    interface Callback {
    }

    /**
     * Asks for suggestions for query; allowEmptyList lets the source answer with no suggestions
     * at all. The answer may come later, on the callback.
     */
    void request(String query, boolean allowEmptyList, Callback callback);
}
