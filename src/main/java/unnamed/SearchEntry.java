package unnamed;

/**
 * One search engine in the synced engine list: the engine's item and the keys of the entries
 * before and after it (-1 where there is none).
 */
public final class SearchEntry {

    public int prev;
    public int next = -1;
    public SearchEngineItem item;

    public SearchEntry(int prev, SearchEngineItem item) {
        this.prev = prev;
        this.item = item;
    }

    /** Where the engine's icon comes from, or null when it has none. */
    public DataSource2 getPath() {
        return item.favicon == null ? null : item.favicon.data;
    }
}
