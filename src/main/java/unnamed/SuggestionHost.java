package unnamed;

/**
 * The browsing history behind the typed-text suggestions: the history cache, the entries the
 * history suggestions are read from, and the word index that typed text is matched against.
 */
public class SuggestionHost {
    public final HistoryCache cache;
    public final HistoryStore suggestionStore = new HistoryStore();
    public final SuggestionStore store = new SuggestionStore();
    public CacheListener cacheListener;

    public SuggestionHost(HistoryCache cache) {
        this.cache = cache;
    }

    /** Listens to the history cache for the host; attached once the stored history is read. */
    public class CacheListener {
        public CacheListener(Object owner) {
        }
    }

    public SuggestionStore getStore() {
        return store;
    }

    /**
     * Makes the entry a history suggestion and tells the observers. The index counts from the
     * newest entry, which has 0, and orders entries of the same time.
     */
    public void onEntryAdded(VisitedPage entry, int index) {
        CacheEntry2 cacheEntry = new CacheEntry2(null, entry.getUrl(), entry.getTitle(), entry.timestamp, index);
        suggestionStore.historyEntries.add(cacheEntry);
        for (HistoryDataListener observer : suggestionStore.observers) {
            observer.onEntryAdded(cacheEntry);
        }
    }

    /** Empties the history cache, saves it, and drops the history suggestions. */
    public void clearHistory() {
        cache.entries.clear();
        cache.save();
        suggestionStore.historyEntries.clear();
        for (HistoryDataListener observer : suggestionStore.observers) {
            observer.onHistoryCleared();
        }
    }
}
