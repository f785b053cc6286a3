package unnamed;

/**
 * Told by the search engine registry when its items change.
 */
public interface SearchEngineRegistryListener {

    void syncEntries();

    void onItemAdded(SearchEngineItem item);

    void onItemMoved(SearchEngineItem item, SearchEngineItem next);

    void onItemRemoved(SearchEngineItem item);

    void onItemChanged(SearchEngineItem item);
}
