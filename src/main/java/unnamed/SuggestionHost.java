package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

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
        // An open suggestion list follows its source, the visited pages.
        for (android.database.DataSetObserver observer : new ArrayList<>(((SuggestionCache) cache).source.observers)) {
            observer.onChanged();
        }
    }

    /**
     * Records a visit of the page: the history cache keeps one entry a url, with its visits
     * counted, and is saved; the page's earlier history entry goes and it becomes the newest.
     */
    public void addVisit(String url, String title) {
        int visits = 1;
        for (Iterator<VisitedPage> it = cache.entries.iterator(); it.hasNext(); ) {
            VisitedPage page = it.next();
            if (page.url.equals(url)) {
                visits += page.visits;
                it.remove();
            }
        }
        VisitedPage page = new VisitedPage(url, title, url, System.currentTimeMillis(), visits);
        cache.entries.add(page);
        cache.save();
        for (CacheEntry2 entry : new ArrayList<>(suggestionStore.historyEntries)) {
            if (url.equals(entry.key)) {
                suggestionStore.historyEntries.remove(entry);
                for (HistoryDataListener observer : new ArrayList<>(suggestionStore.observers)) {
                    observer.onEntryRemovedSilently(entry, false);
                }
            }
        }
        onEntryAdded(page, 0);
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
