/*
 * Builds the downloads list. refresh pulls every download from the manager, sorts the list with
 * the current order's comparator, totals the sizes and calls submit. submit rebuilds the rows, an
 * optional header placeholder and then one wrapper per download, hands them to the adapter and
 * notifies the registered observers. The sort order is read from preferences at construction, and
 * refresh runs before the constructor returns. Swiping a row away passes that download to the
 * fragment's undo bar, while removeItems and restoreItems edit the list in place and resubmit it
 * without reloading.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.downloads.DownloadAddedEvent;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.downloads.DownloadRemovedEvent;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.DownloadsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The downloads screen's list: the downloads in the chosen sort order, the selection over them,
 * the header row and the adapter that shows them. Removals go through it for the undo bar.
 */
public class ItemActions implements UndoAdapter<DownloadItem> {
    /**
     * Each value is the int saved under the preferences key, so changing a value makes earlier
     * saved choices map to another order or to none.
     */
    public enum SortOrder {
        NAME(0), SIZE(1), TIME(2), TYPE(3);

        public final int value;

        SortOrder(int value) {
            this.value = value;
        }

        /**
         * Returns null for an unknown value, such as the -1 of a missing preference;
         * getDefaultSortOrder then falls back to TIME.
         */
        public static SortOrder fromValue(int value) {
            for (SortOrder order : values()) {
                if (order.value == value) {
                    return order;
                }
            }
            return null;
        }

        public Comparator<DownloadItem> comparator() {
            switch (this) {
                case NAME:
                    return (a, b) -> a.getFileName().compareToIgnoreCase(b.getFileName());
                case SIZE:
                    // b is compared to a, so the largest downloads come first.
                    return (a, b) -> Long.compare(b.totalBytes, a.totalBytes);
                case TYPE:
                    // String.valueOf turns a null mime type into "null", so such items sort as
                    // that text instead of throwing.
                    return (a, b) -> String.valueOf(a.getMimeType()).compareTo(String.valueOf(b.getMimeType()));
                default:
                    // Newest first.
                    return Collections.reverseOrder(new DownloadManager.DownloadTimeComparator());
            }
        }
    }

    /** What the list's context menu hands its remove and delete actions to. */
    public interface Listener {
    }

    public static class Items {
        public final List<DownloadItem> list = new ArrayList<>();

        /**
         * Linear scan that returns the first item with the id, or null once the item has left the
         * list.
         */
        public DownloadItem getById(long id) {
            for (DownloadItem item : list) {
                if (item.downloadId == id) {
                    return item;
                }
            }
            return null;
        }
    }

    /** The header row shows above the downloads while no selection is going on. */
    public class HeaderState {
        public boolean shown = true;

        /**
         * An empty list shows no header, even while shown is true.
         */
        public boolean hasHeader() {
            return shown && !items.list.isEmpty();
        }

        /**
         * Hides the header and resubmits the rows; setActive(false) brings the header back.
         */
        public void reset() {
            shown = false;
            submit();
        }
    }

    public static class SizeCounter {
        public long total;
    }

    /** Tells a plain DataSetObserver of every change in the adapter. */
    public static class ItemObserver extends RecyclerView.AdapterDataObserver {
        public final ItemActions owner;
        public final DataSetObserver observer;

        /**
         * Inserts, removals and full changes each become a single onChanged with no positions.
         * Moves and range changes are not overridden here, so they are not forwarded.
         */
        public ItemObserver(ItemActions owner, DataSetObserver observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            observer.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            observer.onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onChanged();
        }
    }

    public class EventBusListener {
        @RuntimeMethodAnnotation
        public void onDownloadAdded(DownloadAddedEvent event) {
            refresh();
        }

        @RuntimeMethodAnnotation
        public void onDownloadRemoved(DownloadRemovedEvent event) {
            refresh();
        }

        /** A download's row shows its state: it is bound again when the state changes. */
        @RuntimeMethodAnnotation
        public void onDownloadStatus(DownloadStatusEvent event) {
            // Only the changed row is rebound, found by its download id, and the list is not
            // re-sorted; a download that is not in the adapter is ignored.
            int position = AdapterUtils.positionOfId(adapter, event.download.downloadId);
            if (position != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    public final DownloadsFragment fragment;
    public final RecyclerView recyclerView;
    public final Items items = new Items();
    public final SelectionTracker selection = new SelectionTracker();
    public final HeaderState headerState = new HeaderState();
    public final SizeCounter sizeCounter = new SizeCounter();
    public final EventBusListener eventBusListener = new EventBusListener();
    public final DataSetObservable observers = new DataSetObservable();
    public final DownloadActionHandler2 actionHolder = new DownloadActionHandler2();
    public final DownloadsAdapter adapter;
    public SortOrder sortOrder;
    public boolean active;

    public ItemActions(DownloadsFragment fragment, RecyclerView recyclerView, View headerView,
                       LayoutStrategy layoutStrategy, DownloadsViewFactory viewFactory) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        // An id that is no longer in the list is ignored.
        SwipeDeleteHelper swipeDeleteHelper = new SwipeDeleteHelper(id -> {
            DownloadItem item = items.getById(id);
            if (item != null) {
                fragment.undoBar.addItems(Collections.singletonList(item));
            }
        });
        ImageCrossfader.DrawablePair selectedIcon = new ImageCrossfader.DrawablePair(
                ContextCompat.getDrawable(fragment.requireContext(), android.R.drawable.checkbox_on_background), null);
        adapter = new DownloadsAdapter(swipeDeleteHelper, headerView, new ActionGate(), selection,
                new DownloadViewHolder.ActionListener() {}, actionHolder, selectedIcon, layoutStrategy);
        // The tracker both holds the adapter and is registered as its data observer, so it
        // receives the adapter's change notifications.
        selection.adapter = adapter;
        adapter.registerAdapterDataObserver(selection);
        // The order must be set before refresh, because refresh sorts with it.
        sortOrder = getDefaultSortOrder();
        refresh();
    }

    public SortOrder getDefaultSortOrder() {
        // -1 marks a missing preference, and no order has that value.
        SortOrder saved = SortOrder.fromValue(prefs().getInt("download_comparator", -1));
        return saved != null ? saved : SortOrder.TIME;
    }

    /** With persist, the order is saved as the one the screen opens with. */
    public void setSortOrder(SortOrder order, boolean persist) {
        // Without persist, the order lasts only for this object, and the screen opens with the
        // saved order next time.
        if (persist) {
            prefs().edit().putInt("download_comparator", order.value).apply();
        }
        sortOrder = order;
        refresh();
    }

    public void setActive(boolean active) {
        this.active = active;
        // Becoming inactive brings the header back; becoming active leaves it as it is.
        if (!active) {
            headerState.shown = true;
            submit();
        }
    }

    public List<DownloadItem> getSelectedItems() {
        List<DownloadItem> selected = new ArrayList<>();
        for (DownloadItem item : items.list) {
            // The id is cast to long so that it is boxed as a Long for the lookup. The result
            // follows the current sort order, and selected ids that are missing from the list are
            // dropped.
            if (selection.selectedIds.contains((long) item.downloadId)) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** Reloads the downloads from the manager, sorts them and totals their sizes. */
    public void refresh() {
        // Clearing first keeps repeated refreshes from duplicating items.
        items.list.clear();
        sizeCounter.total = 0;
        items.list.addAll(AppContext.getDownloadManager().getDownloads());
        Collections.sort(items.list, sortOrder.comparator());
        for (DownloadItem item : items.list) {
            // E.g. downloads of 100 and 250 bytes give a total of 350.
            sizeCounter.total += item.totalBytes;
        }
        submit();
    }

    public final void submit() {
        List<DownloadListItem> rows = new ArrayList<>();
        // While the header placeholder shows, it is the first row, so each download row sits one
        // position further down.
        if (headerState.hasHeader()) {
            rows.add(PlaceholderListItem.INSTANCE);
        }
        for (DownloadItem item : items.list) {
            rows.add(new DownloadListWrapper(item));
        }
        adapter.submitList(rows);
        // Registered DataSetObservers are told after every submit, even when the rows did not
        // change.
        observers.notifyChanged();
    }

    @Override
    public IndexedItems<DownloadItem> removeItems(List<DownloadItem> removed) {
        // The list is changed in place and resubmitted without asking the manager; a later refresh
        // reloads every download the manager still lists.
        IndexedItems<DownloadItem> batch = IndexedItems.extractMatches(removed, items.list);
        submit();
        return batch;
    }

    @Override
    public void restoreItems(IndexedItems<DownloadItem> batch) {
        // Resubmits after restoring so the adapter shows the downloads again.
        batch.restoreTo(items.list);
        submit();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.DOWNLOADS.prefName, Context.MODE_PRIVATE);
    }
}
