/*
 * Feeds a ListView with the rows of one bookmark folder and keeps them in step with change
 * notifications. getItems lazily loads the rows of currentFolder, sorts them when sortComparator
 * is set, and installs a fresh RemovalListener as callback. invalidate drops the list so the next
 * read rebuilds it, carrying over the expanded flags of the old rows. The change handlers decide
 * whether a change touches the shown folder: removals are applied to the live list through
 * callback, and other changes reload it. Several paths cast this to BookmarksPage.FolderAdapter,
 * so they only work on that subclass.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.opera.android.bookmarks.BookmarksListView;
import com.opera.android.bookmarks.SimpleBookmark;
import com.opera.android.bookmarks.SimpleBookmarkFolder;
import com.opera.android.bookmarks.SimpleBookmarkItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BookmarkAdapter extends BaseAdapter
        implements TableChangeCallbacks.Listener, UndoAdapter<BookmarkItemRecord> {
    public final Context context;

    /**
     * Rows of currentFolder, built lazily; null marks them stale, and the next getItems call
     * rebuilds them.
     */
    public List<BookmarkItemRecord> items;
    /**
     * Whether one of the first two rows is a special bookmark; null until onItemAdded computes it,
     * and invalidate resets it.
     */
    public Boolean headerCache;

    /**
     * Bound to the current items list; each rebuild installs a new listener, so a listener made
     * for an older list sees callback != itself and ignores late results.
     */
    public BookmarkActions.ChildCallback callback;
    /**
     * Old rows saved by invalidate so getItems can copy their expanded flags; cleared after one
     * use.
     */
    public List<BookmarkItemRecord> cachedItems;
    public TimestampedItem currentFolder;

    public Comparator<BookmarkItemRecord> sortComparator;
    /** The text the rows are filtered by; null while the whole folder shows. */
    public CharSequence filter;
    public boolean selectionPending;

    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows are matched by equals, and only true expanded flags are carried over. For example, if
     * the old list had folder F expanded and the reload contains an equal F, the new F is expanded
     * too.
     */
    public final List<BookmarkItemRecord> getItems() {
        if (items == null) {
            items = loadItems(currentFolder);
            if (sortComparator != null) {
                sortItems();
            }

            callback = new RemovalListener();
            if (cachedItems != null) {
                for (BookmarkItemRecord item : cachedItems) {
                    if (item.expanded) {
                        int pos = items.indexOf(item);
                        if (pos >= 0) {
                            items.get(pos).expanded = item.expanded;
                        }
                    }
                }
                cachedItems = null;
            }
        }
        return items;
    }

    /**
     * A null folder gives an empty immutable list rather than null.
     */
    public List<BookmarkItemRecord> loadItems(TimestampedItem folder) {
        if (folder == null) return Collections.emptyList();
        return BookmarkUtils.createItems(folder.getItems());
    }

    /**
     * Nulls compare equal, so a null argument matches while no folder is shown.
     */
    public final boolean isCurrentFolder(TimestampedItem a, TimestampedItem b) {
        return equalsNullable(currentFolder, a) || equalsNullable(currentFolder, b);
    }

    /**
     * Keeps the list from ending on a header row once the rows after it are gone.
     */
    public void removeTrailingHeader(List<BookmarkItemRecord> items) {
        if (items.isEmpty()) return;

        int last = items.size() - 1;
        if (items.get(last).type == BookmarkItemRecord.NodeType.HEADER) {
            items.remove(last);
        }
    }

    public final boolean resetIfCurrent(TimestampedItem a, TimestampedItem b) {
        if (isCurrentFolder(a, b)) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Only marks the rows stale and notifies; the list is rebuilt when the view next reads the
     * adapter.
     */
    public void invalidate() {
        cachedItems = items;
        items = null;
        headerCache = null;
        callback = null;
        notifyDataSetChanged();
    }

    /**
     * With no comparator the folder is reloaded in its stored order instead of being sorted;
     * nothing happens while items is null.
     */
    public final void sortItems() {
        if (items == null) return;

        if (sortComparator == null) {
            items = loadItems(currentFolder);
            notifyDataSetChanged();
        } else {
            Collections.sort(items, sortComparator);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true whenever the given folder is the shown one, even if child has no row, so
     * callers skip their reset fallback. A row that is not visible goes through a
     * BookmarkActions.Removal started with callback; a visible row is handed to callback at once.
     */
    public final boolean removeItem(BookmarkNode2 child, TimestampedItem currentFolder) {
        if (isCurrentFolder(currentFolder, null)) {
            BookmarkItemRecord item = findItem(child);
            if (item != null) {
                if (!item.visible) {
                    new BookmarkActions.Removal(Collections.singletonList(item),
                            ((BookmarksPage.FolderAdapter) this).getListView(), null).start(callback);
                }else{
                    callback.onItemsRemoved(Collections.singletonList(item));
                }
            }
            return true;
        }
        return false;
    }

    public final boolean removeItems(Collection<BookmarkNode2> children,
                                     TimestampedItem currentFolder) {
        if (isCurrentFolder(currentFolder, null)) {
            ArrayList<BookmarkItemRecord> list = new ArrayList<>(children.size());
            // The visibility of the first row found picks the path for the whole batch.
            Boolean isVisible = null;
            for (BookmarkNode2 bookmark : children) {
                BookmarkItemRecord item = findItem(bookmark);
                if (item != null) {
                    if (isVisible == null) isVisible = item.visible;
                    list.add(item);
                }
            }
            if (!list.isEmpty()) {
                if(!isVisible){
                    BookmarkActions.createRemoval(list,
                            ((BookmarksPage.FolderAdapter) this).getListView()).start(callback);
                } else {
                    callback.onItemsRemoved(list);
                }
            }

            return true;
        }
        return false;
    }

    public BookmarkItemRecord getItemAt(int position) {
        return getItems().get(position);
    }

    /**
     * After a match, data is replaced by a copy of bookmark: a shallow copy for folders, or id,
     * title and url for items, so the row carries the latest values.
     */
    public final BookmarkItemRecord findItem(BookmarkNode2 bookmark) {
        for (BookmarkItemRecord item : getItems()) {
            if (item.data.equals(bookmark)) {
                SimpleBookmark copy;
                if (bookmark.isFolder()) {
                    copy = SimpleBookmarkFolder.shallowCopy((TimestampedItem) bookmark);
                } else {
                    BookmarkItemNode bookmarkItem = (BookmarkItemNode) bookmark;
                    copy = new SimpleBookmarkItem(
                            bookmarkItem.getId(),
                            bookmarkItem.getTitle(),
                            bookmarkItem.getUrl());
                }
                item.data = copy;
                return item;
            }
        }
        return null;
    }

    public static boolean equalsNullable(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows use view type 1 and all others 0, within the count of 2 below.
        return getItems().get(position).type == BookmarkItemRecord.NodeType.HEADER ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows shift.
        return position;
    }

    public class RemovalListener implements BookmarkActions.ChildCallback {
        @Override
        public void onItemsRemoved(List<BookmarkItemRecord> removedItems) {
            if (items == null) return;
            // Drops results aimed at a list that has since been replaced by invalidate.
            if (callback != this) return;

            boolean changed = false;
            for (BookmarkItemRecord item : removedItems) {
                changed |= items.remove(item);
            }
            if (changed) {
                removeTrailingHeader(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sorts by rank, highest first, then by title with the default locale Collator. For example, a
     * row whose type has ordinal 1 ranks 5 and one with ordinal 5 ranks 1, so the first sorts
     * ahead whatever the titles; unknown ordinals rank -1 and sort last.
     */
    public final Comparator<BookmarkItemRecord> bookmarkComparator =
            new Comparator<BookmarkItemRecord>() {

                // Ranks by the position of the node type in its declaration; higher ranks sort first.
                private int rank(BookmarkItemRecord item) {
                    switch (item.type.ordinal()) {
                        case 0:
                        case 4:
                            return item.isFolder() ? 2 : 0;
                        case 1:
                            return 5;
                        case 2:
                            return 4;
                        case 3:
                            return 3;
                        case 5:
                            return 1;
                    }
                    return -1;
                }

                @Override
                public int compare(BookmarkItemRecord first, BookmarkItemRecord second) {
                    if (first == second) return 0;

                    int rank1 = rank(first);
                    int rank2 = rank(second);
                    return rank1 > rank2
                            ? -1
                            : rank2 > rank1
                            ? 1
                            : Collator.getInstance()
                            .compare(
                                    first.getTitle(context.getResources()),
                                    second.getTitle(context.getResources()));
                }
            };
@Override
    public void onItemUpdated(final BookmarkNode2 bookmark,
        final TimestampedItem currentFolder,
                              TimestampedItem affectedFolder) {
    // If the shown folder is the current one, the row is removed in place; otherwise the list
    // reloads when either folder is shown.
    if (!removeItem(bookmark, currentFolder)) {
        resetIfCurrent(currentFolder, affectedFolder);
    }
    }
    @Override
    public void onItemsRemoved(Collection<BookmarkNode2> bookmarks, TimestampedItem currentFolder) {
        removeItems(bookmarks, currentFolder);
    }

    @Override
    public void onGroupRemoved(TimestampedItem imported) {
        resetIfCurrent(imported, null);
    }

    @Override
    public IndexedItems<BookmarkItemRecord> removeItems(List<BookmarkItemRecord> exceptItems) {
        // Takes the matching rows out of the list together with their indices so restoreItems can
        // put them back. The trailing header is trimmed even when nothing matched.
        IndexedItems<BookmarkItemRecord> result = IndexedItems.extractMatches(exceptItems, getItems());
        removeTrailingHeader(getItems());
        if (!result.isEmpty()) {
            notifyDataSetChanged();
        }
        return result;
    }

    @Override
    public void restoreItems(IndexedItems<BookmarkItemRecord> canceledItems) {
        // Writes to items directly, so the list must still be loaded from the matching removeItems
        // call.
        if (canceledItems.restoreTo(items)) {
            notifyDataSetChanged();
        }
    }
    @Override
    public void onReset() {
        invalidate();
    }

    @Override
    public void onItemsMoved(Collection<BookmarkNode2> children,
      final TimestampedItem currentFolder,
        TimestampedItem affectedFolder) {
    // When neither folder is shown, a reload still happens if a moved node is the shown folder or
    // sits directly in it.
    if (!removeItems(children, currentFolder)) {
        if (!resetIfCurrent(currentFolder, affectedFolder)) {
            boolean canShow = false;
            for (BookmarkNode2 child : children) {
                if (equalsNullable(child.getParent(), this.currentFolder)
                        || equalsNullable(child, this.currentFolder)) {
                    canShow = true;
                    break;
                }
            }
            if (canShow) {
                invalidate();
            }
        }
    }
    }
    @Override
    public void onItemAdded(BookmarkNode2 removeItem, final TimestampedItem imported) {
        // current means imported is the shown folder. topOfList means the shown folder is visible
        // and imported is a special folder, and it is dropped again when headerCache says a
        // special bookmark already heads the list.
        boolean current = isCurrentFolder(null, imported);
        boolean topOfList = currentFolder != null && currentFolder.isVisible()
                && BookmarkUtils.isSpecialFolder(imported);
        if (topOfList) {
            if (headerCache == null) {
                if (!currentFolder.isVisible()) {
                    headerCache = false;
                } else {
                    headerCache = false;
                    List<BookmarkItemRecord> originItems = getItems();
                    // Looks at no more than the first two rows.
                    for (int i = 0; i < Math.min(originItems.size(), 2); i++) {
                        if (BookmarkUtils.isSpecialBookmark(originItems.get(i).data)) {
                            headerCache = true;
                        }
                    }
                }
            }
            topOfList = !headerCache;
        }
        if (current || topOfList) {
            if (!current && topOfList) {
                // Only in the topOfList case, the row to mark is the imported folder itself rather
                // than the added node.
                removeItem = imported;
            }

            BookmarksPage.FolderAdapter adapter = (BookmarksPage.FolderAdapter) this;
            ListView listView = adapter.getListView();
            // The scroll state is read before the reload, while positions still refer to the old
            // rows.
            boolean empty = listView.getChildCount() == 0;
            int position = empty ? 0 : listView.getFirstVisiblePosition();
            BookmarkItemRecord positionItem = empty ? null : getItemAt(position);
            int positionTop = empty ? 0 : listView.getChildAt(0).getTop();

            // getCount and getItems below rebuild the list from this point.
            invalidate();

            // Keep the first visible item in place after the reload.
            if (!empty) {
                // Looks for the old first row at the same position, then one before, then one
                // after, then across all rows; -1 means it is gone.
                int newPosition;
                if (position < getCount() && getItems().get(position).equals(positionItem)) {
                    newPosition = position;
                } else if (position < getCount() && position > 0
                        && getItemAt(position - 1).equals(positionItem)) {
                    newPosition = position - 1;
                } else if (position + 1 < getCount() && getItemAt(position + 1).equals(positionItem)) {
                    newPosition = position + 1;
                } else {
                    newPosition = -1;
                    for (int i = 0; i < getCount(); i++) {
                        if (getItemAt(i).equals(positionItem)) {
                            newPosition = i;
                            break;
                        }
                    }
                }
                // Scrolls only when the row moved down and was not flush with the top. For
                // example, a row at position 3 with top -12 that is now at position 4 gives
                // setSelectionFromTop(4, -12).
                if (newPosition > position && positionTop != 0) {
                    listView.setSelectionFromTop(newPosition, positionTop);
                }
            }

            BookmarkItemRecord added = null;
            for (BookmarkItemRecord item : getItems()) {
                if (item.data.equals(removeItem)) {
                    added = item;
                    break;
                }
            }
            // Flags that a selection is pending and attaches a BookmarkActions.Insertion for the
            // new row to its owner.
            selectionPending = true;
            BookmarksListView bookmarksListView = adapter.getListView();
            added.owner = new BookmarkActions.Insertion(Collections.singletonList(added), bookmarksListView, null);
        }
      }
    @Override
    public void onItemRemoved(BookmarkNode2 bookmark, TimestampedItem folder) {
        removeItem(bookmark, folder);
    }

    @Override
    public void onItemChanged(BookmarkNode2 affectedItem, final TimestampedItem folder) {
        if (equalsNullable(currentFolder, folder) && items != null) {
            // Builds a normal row for the changed node and finds the old row by equals, keeping
            // its expanded flag; sortItems then re-sorts, or reloads when no comparator is set.
            BookmarkItemRecord rebuilt = BookmarkItemRecord.ofNormal(affectedItem);
            int pos = items.indexOf(rebuilt);
            if (pos >= 0) {
                BookmarkItemRecord oldItem = items.get(pos);
                rebuilt.expanded = oldItem.expanded;
                items.set(pos, rebuilt);
                sortItems();
            }
        }
    }
}
