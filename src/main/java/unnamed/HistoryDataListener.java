package unnamed;

/** Told about changes of the browsing history. */
public interface HistoryDataListener {
    void onHistoryCleared();

    void onEntryAdded(CacheEntry2 entry);

    void onEntryRemoved(CacheEntry2 entry);

    /** An entry went away without the user seeing it happen, e.g. when it expired. */
    void onEntryRemovedSilently(CacheEntry2 entry, boolean byUser);
}
