package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing history in memory: its entries, and the listeners told when they change.
 */
public class HistoryStore {
    public final List<CacheEntry2> historyEntries = new ArrayList<>();
    public final List<HistoryDataListener> observers = new ArrayList<>();
}
