/*
 * Keeps a sectioned history list in step with history data changes and user input.
 * HistoryChangeListener receives data events, updates the adapter's source entries, rebuilds the
 * items and reports the adapter count through Callback; when exactly one item appears after an
 * addition, it animates that insertion instead of refreshing the whole list. ItemClickListener
 * opens entries as History navigations, expands or collapses groups as animated pending changes,
 * and offers removal through a context menu on long click. ClearHistoryDialog asks for
 * confirmation before clearing history through the suggestion host. The animated paths here start
 * a change only when the adapter view reports no pending change.
 */
package com.opera.android.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.LinkedList;

import unnamed.AlertDialogBuilder;
import unnamed.AppContext;
import unnamed.CacheEntry2;
import unnamed.ContextMenuDialogItem;
import unnamed.HistoryDataListener;
import unnamed.RemoveEntryListener;
import unnamed.RemoveHistoryItemListener;
import unnamed.SectionedAdapter;
import unnamed.SuggestionHost;

public class HistoryUi {

    public HistoryChangeListener historyListener;

    public SectionedAdapter adapter;
    public HistoryView view;
    public boolean showEmptyState = true;
    public boolean showGroups = true;
    /**
     * Receives the adapter count after clears, additions and reported removals; while null, no
     * count is reported.
     */
    public Callback callback;

    public class HistoryChangeListener implements HistoryDataListener {

        @Override
        public void onHistoryCleared() {
            // The source is emptied before the rebuild, so the count reported next comes from the
            // rebuilt, empty adapter.
            adapter.source.entries.clear();
            adapter.rebuildItems(true);
            updateClearButton();
        }

        @Override
        public void onEntryRemoved(CacheEntry2 entry) {
            adapter.source.entries.remove(entry);
            adapter.rebuildItems(true);
            updateClearButton();
        }

        @Override
        public void onEntryAdded(CacheEntry2 entry) {
            // The size is taken before the rebuild so a single new row can be detected: 10 items
            // becoming 11 takes the animated path, while any other change, such as 12 rows when a
            // new header also appears, falls back to a full refresh.
            int size = adapter.items.size();
            adapter.rebuildItems(false);
            if (adapter.items.size() == size + 1) {
                // Look for the new entry in the first run of entries after the header.
                int index = -1;
                for (int i = 1; i < adapter.items.size(); i++) {
                    SectionedAdapter.Item item = adapter.items.get(i);
                    if (!(item instanceof SectionedAdapter.EntryItem)) {
                        break;
                    }
                    if (((SectionedAdapter.EntryItem) item).entry == entry) {
                        index = i;
                        break;
                    }
                }
                // As with group expansion, the change is anchored at the row just before the
                // inserted rows with a count of 1. For example, an entry found at index 1 gives
                // position 0, the header. The snapshot is taken after rebuildItems has already
                // added the row.
                if (index >= 0 && !adapter.adapterView.hasPendingChange()) {
                    HistoryAdapterView adapterView = adapter.adapterView;
                    adapterView.pendingChange = new HistoryAdapterView.PendingChange(
                            adapterView.takeSnapshot(), index - 1, 1, true);
                    adapterView.rebuildSections();
                    adapterView.animatePendingChange(adapterView.getWidth());
                } else {
                    // Reached when the entry is not in the first run after the header, or when
                    // another change is still pending.
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            updateClearButton();
        }

        /**
         * Shared by the add, remove and clear paths; the silent removal path does not call it.
         */
        public final void updateClearButton() {
            if (callback != null) {
                callback.updateClearButton(adapter.getCount());
            }
        }

        @Override
        public void onEntryRemovedSilently(CacheEntry2 entry, boolean byUser) {
            adapter.source.entries.remove(entry);
            adapter.rebuildItems(true);
        }

    }

    /**
     * Common click/long click listener for list items. Opens entries, expands
     * or collapses groups, and shows a context menu on long click.
     */
    public static class ItemClickListener
            implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

        public final SectionedAdapter adapter;

        // The history top-level view to be passed on into nested events.
        public final View historyView;

        public ItemClickListener(SectionedAdapter adapter, View historyView) {
            this.adapter = adapter;
            this.historyView = historyView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // pos indexes adapter.items directly, so AdapterView positions must match the item
            // list one to one.
            SectionedAdapter.Item item = adapter.items.get(pos);

            switch (item.getType()) {
                case Group: {
                    SectionedAdapter.RemovableItem group = (SectionedAdapter.RemovableItem) item;
                    // Clicks on a group while a change is pending are ignored, so a toggle never
                    // replaces an animation in progress.
                    if (!adapter.adapterView.hasPendingChange()) {
                        if (!group.expanded) {
                            // The group id goes into expandedGroups, which HistoryView saves and
                            // restores. The snapshot is taken before addAll, so it shows the list
                            // without the children, which are then inserted directly after the
                            // group at pos + 1.
                            adapter.expandedGroups.add(Integer.valueOf(group.getId()));
                            group.expanded = true;
                            HistoryAdapterView adapterView = adapter.adapterView;
                            adapterView.pendingChange = new HistoryAdapterView.PendingChange(
                                    adapterView.takeSnapshot(), pos, group.children.size(), true);
                            LinkedList<SectionedAdapter.Item> children = group.children;
                            adapterView.adapter.items.addAll(pos + 1, children);
                            adapterView.rebuildSections();
                            adapterView.animatePendingChange(adapterView.getWidth());
                        } else {
                            // Only the pending change is recorded here; unlike expansion, this
                            // method does not remove the children from items.
                            adapter.expandedGroups.remove(Integer.valueOf(group.getId()));
                            group.expanded = false;
                            HistoryAdapterView adapterView = adapter.adapterView;
                            int size = group.children.size();
                            adapterView.pendingChange = new HistoryAdapterView.PendingChange(
                                    adapterView.takeSnapshot(), pos, size, false);
                            adapterView.animatePendingChange(adapterView.getWidth());
                        }
                    }
                    break;
                }
                case Entry: {
                    // The entry key is used as the URL and the navigation is tagged as coming from
                    // History.
                    BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(((SectionedAdapter.EntryItem) item).entry.key);
                    builder.source = Browser.NavigationSource.History;
                    builder.post();
                    break;
                }
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
            SectionedAdapter.Item item = adapter.items.get(pos);

            switch (item.getType()) {
                case Group: {
                    SectionedAdapter.RemovableItem group = (SectionedAdapter.RemovableItem) item;
                    new ContextMenuDialogItem(new RemoveHistoryItemListener(this, group, pos),
                            historyView, group.title).show(view.getContext());
                    return true;
                }
                case Entry: {
                    SectionedAdapter.EntryItem entryItem = (SectionedAdapter.EntryItem) item;

                    ContextMenuDialogItem contextItem = new ContextMenuDialogItem(
                            new RemoveEntryListener(this, view, entryItem, pos), historyView,
                            entryItem.entry.key);
                    contextItem.show(view.getContext());
                    return true;
                }
                default:
                    return false;
            }
        }
    }

    public static class RemoveHistoryItemEvent {

    }

    public static class ClearHistoryDialog extends UiDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // One listener serves both buttons: only the positive button clears history, and the
            // dialog is dismissed either way.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        AppContext.getSuggestionHost().clearHistory();
                    }
                    dialog.dismiss();
                }
            };

            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setMessage(R.string.dialog_clear_browsing_history_message);
            builder.setPositiveButton(R.string.clear_button, listener);
            builder.setNegativeButton(R.string.cancel_button, listener);
            return builder;
        }
    }

    /**
     * Implemented by the owner of the clear-history control to receive the adapter count after
     * changes.
     */
    public interface Callback {

        void updateClearButton(int entryCount);
    }
}
