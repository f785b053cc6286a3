/*
 * Mirrors the registry's search engine items as a doubly linked list of entries, keyed by unique
 * id in a SparseArray with -1 as the end marker. It also pushes changes to an engine list handler.
 * The constructor registers this object as a registry listener, and the registry callbacks add,
 * remove or refresh entries. insertEntry and removeEntry keep the prev/next links and head
 * consistent. Insertions reach the handler only while active is set, removals whenever a helper
 * exists, and icon files are deleted when no other item shares the url.
 */
package unnamed;

import android.util.SparseArray;

import com.opera.android.search.SearchEngineManager;

import java.util.List;

public class SearchEngineSync implements SearchEngineRegistryListener {

    /**
     * Must be set before onItemAdded or appendEntry runs, because both insert through it rather
     * than through this.
     */
    public static SearchEngineSync sInstance;

    // Entries form a doubly linked list keyed by item id, starting at head.
    public final SparseArray<SearchEntry> entries = new SparseArray<>();
    /**
     * Id of the first entry, or -1 when the list is empty.
     */
    public int head = -1;
    public String pendingKey = "";

    /**
     * Gates pushing insertions into the handler's engine list; removals do not check it.
     */
    public boolean active;
    public SearchEngineListener helper;
    public SearchEngineStore store;

    public SearchEngineSync() {
        SearchEngineRegistry.getInstance().listeners.add(this);
    }

    /**
     * Yields a path only for file-backed sources, so null means there is no local icon file to
     * delete.
     */
    public static String extractPath(DataSource2 nativeSource) {
        if (nativeSource instanceof FileDataSource) {
            return ((FileDataSource) nativeSource).path;
        }
        return null;
    }

    @Override
    public void syncEntries() {
        // Only refreshes item references for ids already tracked; no entries are added here.
        for (SearchEngineItem item : SearchEngineRegistry.getInstance().items) {
            int key = item.uniqueId;
            if (entries.indexOfKey(key) >= 0) {
                entries.get(key).item = item;
            }
        }
    }

    @Override
    public void onItemAdded(SearchEngineItem item) {
        int key = item.uniqueId;
        if (entries.indexOfKey(key) < 0) {
            SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
            int index = registry.items.indexOf(item);
            // Follows index-1 links from head to find the entry the new one will follow. For
            // example, registry index 2 steps once and inserts after the second entry. An index of
            // 0, or an item that is not found, keeps -1 and inserts at the head.
            int x = -1;
            if (index > 0) {
                for (x = head; --index > 0 && x >= 0; ) {
                    x = entries.get(x).next;
                }
            }
            SearchEntry entry = new SearchEntry(x, item);
            sInstance.insertEntry(key, entry);
        }
    }

    @Override
    public void onItemMoved(SearchEngineItem item, SearchEngineItem next) {
        int key = item.uniqueId;
        int nextKey = next.uniqueId;
        SearchEngineListener helper = this.helper;
        if (helper != null) {
            SearchEngineManager.EngineListHandler handler = (SearchEngineManager.EngineListHandler) helper;
            SearchEngine engine = handler.manager.activeEngine;
            // The moved item becomes the active engine only when nothing is active or the active
            // engine's index equals the next item's id.
            if (engine == null || ((SearchEngineManager.SearchEngineBase) engine).index == nextKey) {
                handler.manager.setActiveEngine(handler.findWrapper(key));
                handler.manager.notifyListeners();
            }
        }
    }

    @Override
    public void onItemRemoved(SearchEngineItem item) {
        int key = item.uniqueId;
        if (entries.indexOfKey(key) >= 0) {
            // false leaves the registry alone, since this call is the registry reporting the
            // removal.
            removeEntry(key, false);
        }
    }

    @Override
    public void onItemChanged(SearchEngineItem item) {
        int key = item.uniqueId;
        // Tracked items that change are dropped from the handler's engine list, while their
        // linked-list entry stays.
        if (entries.indexOfKey(key) >= 0 && helper != null) {
            ((SearchEngineManager.EngineListHandler) helper).removeEngine(key);
        }
    }

    public void onEntryUpdated(String path, SearchEngineItem item) {
        appendEntry(item);
    }

    public final void appendEntry(SearchEngineItem item) {
        int position = head;
        int key;
        SearchEntry last;
        // Follows next links until -1; with an empty list position stays -1 and the item becomes
        // the head.
        while (position >= 0 && (key = entries.get(position).next) >= 0) {
            position = key;
        }
        last = new SearchEntry(position, item);
        sInstance.insertEntry(item.uniqueId, last);
    }

    public final void removeEntry(int key, boolean should_remove) {
        SearchEntry entry = entries.get(key);
        if (entry == null) {
            return;
        }

        this.entries.remove(key);
        int prev = entry.prev;
        int next = entry.next;

        // link prev and next
        if (prev == -1) {
            // Removing the head makes its successor, or -1, the new head.
            head = next;
        } else {
            SearchEntry otherEntry = entries.get(prev);
            otherEntry.next = next;
        }

        if (next >= 0) {
            SearchEntry otherEntry = entries.get(next);
            int linked = otherEntry.next;
            otherEntry.prev = prev;
            otherEntry.next = linked;
        }

        String iconPath1 = extractPath(entry.getPath());
        String iconPath2 = extractPath(entry.item.wideFavicon.data);
        if (iconPath1 != null || iconPath2 != null) {
            SearchEngineItem activeEntry = entry.item;
            List<SearchEngineItem> registryItems = SearchEngineRegistry.getInstance().items;
            boolean found = false;
            for (SearchEngineItem e : registryItems) {
                if (e == activeEntry) {
                } else if (e.url.equals(activeEntry.url)) {
                    found = true;
                    break;
                }
            }
            // Icon files are only deleted when no other item of the same group uses them.
            if (!found) {
                if (iconPath1 != null)
                    NotificationHelper.resolveAppFile(iconPath1).delete();
                if (iconPath2 != null)
                    NotificationHelper.resolveAppFile(iconPath2).delete();
            }
        }

        // Also removes the item from the registry; callers that react to a registry removal pass
        // false.
        if (should_remove) {
            SearchEngineRegistry.getInstance().removeItem(entry.item);
        }

        SearchEngineListener helper = this.helper;
        if (helper != null) {
            SearchEngineManager.EngineListHandler handler = (SearchEngineManager.EngineListHandler) helper;
            int index = handler.indexOfEngine(key);
            if (index >= 0) {
                // The removed engine is flagged cached. If it was the default, it is replaced by
                // the overridden engine; if it was active, by the handler's default. Listeners are
                // notified afterwards.
                SearchEngineManager.SearchEngineBase engine = (SearchEngineManager.ConfiguredEngine) handler.manager.engines.remove(index);
                engine.cached = true;
                if (handler.manager.defaultEngine == engine) {
                    handler.manager.updateDefaultEngine(handler.manager.overriddenEngine);
                }

                if (handler.manager.activeEngine == engine) {
                    SearchEngine defaultEngine = handler.getDefaultEngine();
                    handler.manager.setActiveEngine(defaultEngine);
                }

                handler.manager.notifyListeners();
            }
        }
    }

    public final void insertEntry(int key, SearchEntry entry) {
        // Links the entry after prev, or at the head when prev is -1, and takes over prev's old
        // successor. For example, with 5→9, inserting 7 with prev 5 gives 5→7→9.
        int prev = entry.prev;
        entries.put(key, entry);
        int next;
        if (prev != -1) {
            SearchEntry otherEntry = entries.get(prev);
            next = otherEntry.next;
            otherEntry.next = key;
        } else {
            next = head;
            head = key;
        }

        if (next >= 0) {
            SearchEntry otherEntry = entries.get(next);
            otherEntry.prev = key;
            entry.next = next;
            // Adds the new engine after prev, then moves the successor's engine to just before
            // linked's engine, or to the end, keeping the handler's order in line with the list.
            if (helper != null && active) {
                ((SearchEngineManager.EngineListHandler) helper).addEngine(key, prev);
                int linked = otherEntry.next;
                SearchEngineManager.EngineListHandler handler = (SearchEngineManager.EngineListHandler) helper;
                int index = handler.indexOfEngine(next);
                if (index >= 0) {
                    SearchEngine engine = handler.manager.engines.remove(index);
                    if (linked >= 0) {
                        handler.manager.engines.add(handler.indexOfEngine(linked), engine);
                    } else {
                        handler.manager.engines.add(engine);
                    }
                    handler.manager.notifyListeners();
                }
            }
        } else if (helper != null && active) {
            ((SearchEngineManager.EngineListHandler) helper).addEngine(key, prev);
        }

        // When the new entry has a file-backed icon, other tracked items with the same url are
        // removed from the handler's engine list.
        if (helper != null && active && (extractPath(entry.getPath()) != null || extractPath(entry.item.wideFavicon.data) != null)) {
            SearchEngineItem activeEntry = entry.item;
            List<SearchEngineItem> registryItems = SearchEngineRegistry.getInstance().items;
            for (SearchEngineItem e : registryItems) {
                if (e == activeEntry) {
                    continue;
                }
                if (!e.url.equals(activeEntry.url)) {
                    continue;
                }
                if (helper == null) {
                    break;
                }
                int id = e.uniqueId;
                if (entries.indexOfKey(id) >= 0) {
                    ((SearchEngineManager.EngineListHandler) helper).removeEngine(id);
                }
            }
        }
    }
}
