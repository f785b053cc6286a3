/*
 * Gives each position in a WebView back/forward list a stable integer id and builds a
 * NavigationHistory snapshot of the list. Entries are cached in a SparseArray keyed by list index.
 * Both getCurrentEntryId and buildHistory create missing entries lazily, so an index keeps the id
 * it first received across later calls.
 */
package unnamed;

import android.util.SparseArray;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import java.util.ArrayList;

public final class BackForwardHistoryTracker {
    public SparseArray<HistoryEntry> entries = new SparseArray<>();
    public int nextId = -1;
    public int currentIndex = -1;

    public static final class HistoryEntry {
        public final int id;
        public String url;

        public HistoryEntry(String url, int id) {
            this.url = url;
            this.id = id;
        }
    }

    public final HistoryEntry createEntry(WebHistoryItem item, int index) {
        // The counter starts at -1 and is pre-incremented, so ids run 0, 1, 2 in creation order,
        // not index order. If index 3 is asked for first, it gets id 0.
        HistoryEntry historyEntry = new HistoryEntry(item.getUrl(), ++this.nextId);
        this.entries.append(index, historyEntry);
        return historyEntry;
    }

    public int getCurrentEntryId(WebBackForwardList list) {
        WebHistoryItem currentItem = list.getCurrentItem();
        int currentIndex = list.getCurrentIndex();
        HistoryEntry historyEntry = this.entries.get(currentIndex);
        if (historyEntry == null) {
            historyEntry = createEntry(currentItem, currentIndex);
        }
        return historyEntry.id;
    }

    public NavigationHistory buildHistory(WebBackForwardList list, byte[][] thumbnails) {
        ArrayList<unnamed.HistoryEntry> arrayList = new ArrayList<>();
        for (int i = 0; i < list.getSize(); i++) {
            WebHistoryItem itemAtIndex = list.getItemAtIndex(i);
            // When thumbnails is non-null it must hold at least list.getSize() elements.
            byte[] thumbnail = thumbnails != null ? thumbnails[i] : null;
            HistoryEntry historyEntry = this.entries.get(i);
            if (historyEntry == null) {
                historyEntry = createEntry(itemAtIndex, i);
            }
            int entryId = historyEntry.id;
            // Falls back to the raw url when decoding yields null, then to the empty string, so no
            // entry url is null.
            String url = WebviewUtils.decode(itemAtIndex.getUrl());
            if (url == null) {
                url = itemAtIndex.getUrl();
                if (url == null) {
                    url = "";
                }
            }
            String title = itemAtIndex.getTitle();
            if (title == null) {
                title = "";
            }
            arrayList.add(new HistoryEntryData(entryId, url, title, thumbnail, true));
        }
        // The current index comes from the list itself, not from the cached entries.
        return new MutableNavigationHistory(arrayList, list.getCurrentIndex());
    }
}
