/*
 * Shows a folder of the bookmark tree as a list and handles its two modes: NORMAL, where taps open
 * folders or pages, and EDIT, where taps build a multi-selection for the contextual action bar.
 * The inner BookmarksAdapter turns the current folder into rows and adds synthetic rows (parent
 * link, bookmarks bar, Android bookmarks folder, header). It also hides rows that are still
 * pending in the undo bar. Removals go through UndoBarController2, whose commit callback deletes
 * the nodes from the model and sends one batched notification. setMode, setItemSelected and
 * updateSelectionState share the selection and mode fields and must keep the row flags, selection
 * list, touch listener and action bars consistent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.bookmarks.BookmarksFragmentOpenEvent;
import com.opera.android.bookmarks.BookmarksListView;
import com.opera.android.bookmarks.SimpleBookmark;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.settings.SettingsManager;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BookmarksFragment extends BookmarksFragmentBase implements BookmarkActionHandler {
    /**
     * Popup listener for the contextual (selection) menu; its updateMenu is called on every
     * selection change to re-enable items.
     */
    public final ContextMenuCallback contextMenuCallback = new ContextMenuCallback();
    /**
     * Popup listener for the normal options menu (new folder, new bookmark, select).
     */
    public final OptionsMenuCallback optionsMenuCallback = new OptionsMenuCallback();
    
    /**
     * Undo bar controller created in onViewCreated; null before that, so callers reached earlier
     * check it.
     */
    public UndoBarController2<BookmarkItemRecord> dataSetController;
    
    /**
     * Both buttons are looked up in the contextual bar in onViewCreated and updated by
     * updateActionBar.
     */
    public ImageView newFolderButton;
    public ImageView editButton;
    
    /**
     * Drag filter kept so currentItem() can reach the handler's dragged bookmark; cleared in
     * onDestroyView.
     */
    public DragHandlerFilter<BookmarksDragHandler> bookmarkLoader;
    public DragHelper dragController;
    /**
     * Swipe-to-dismiss listener; setMode attaches it to the list only in NORMAL mode.
     */
    public SwipeDismissTouchListener touchListener;
    public final SharedPreferences prefs;
    /**
     * Selected rows in EDIT mode; each row in it also has its selected flag set, and
     * setMode(NORMAL) clears both.
     */
    public final BookmarkSelection selection = new BookmarkSelection();
    public BookmarksFragment.Mode mode;
    public GridDragLayout scrollListener;
    public final ContextualActionBar contextualActionBar;

    public BookmarksFragment() {
        // The mode starts as NORMAL so the first setMode(EDIT) counts as a change and is not
        // skipped by setMode's equality check.
        this.mode = Mode.NORMAL;
        DiscoverSettingsKey key = DiscoverSettingsKey.BOOKMARKS;
        // Preferences for bookmarks, read in onViewCreated for the "bm_sort" flag.
        this.prefs = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
        this.contextualActionBar = new ContextualActionBar(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the contextual bar ends selection by going back to NORMAL, which also
                // clears the selection.
                BookmarksFragment.this.setMode(BookmarksFragment.Mode.NORMAL);
            }
        }, true, R.id.actionbar_contextual);
    }

    /**
     * Refreshes the selection UI; force lets an empty selection still write the count "0" and
     * update buttons, as setMode(EDIT) and notifyDataSetChanged do.
     */
    public final void updateSelectionState(boolean force) {
        int size = this.selection.size();
        if (size > 0 || force) {
            this.contextualActionBar.setTitle(String.valueOf(size));
            this.updateActionBar();
        }
        // The context menu and top row are refreshed even when the title is left alone, so
        // clearing a selection still updates them.
        this.contextMenuCallback.updateMenu();
        this.updateCurrentItemView();
    }
    
    @Override
    public void showFolder() {
        // On every folder change, queued swipe dismisses are dropped and the undo bar is hidden,
        // since they refer to rows of the previous folder.
        super.showFolder();
        if (this.touchListener != null) {
            this.touchListener.cancelPendingDismisses();
        }
        if (dataSetController != null)
            this.dataSetController.hide();
    }
    
    /**
     * Opens the selected URL bookmarks in new tabs; folders in the selection are dropped by
     * urlBookmarksOf. With 9 bookmarks the dialog asks first, with 8 they open at once.
     */
    public static void openInTabs(final BookmarksFragment fragment, final boolean privateTab) {
        List<BookmarkItemNode> bookmarks = BookmarkUtils.urlBookmarksOf(fragment.selection.getBookmarks());
        if (bookmarks.size() > 8) {
            // Ask before opening a large number of tabs at once
            BatchRunnable openTask = new BatchRunnable(fragment, bookmarks, privateTab);
            BookmarksFragment.OpenInNewTabDialog d = new BookmarksFragment.OpenInNewTabDialog();
            // The dialog only runs openTask on its positive button, so cancelling opens nothing.
            d.onConfirm = openTask;
            d.tabCount = bookmarks.size();
            d.showQueued(fragment.getContext());
        } else {
            fragment.openBookmarks(bookmarks, privateTab);
        }
    }
    
    public static void requireSelf(BookmarksFragment fragment) {
        if (fragment == null) {
            throw null;
        }
    }

    /**
     * Moves the selection into folder by starting a removal of the selected rows with a
     * BookmarkListUpdater for the target; choosing the current folder is a no-op.
     */
    public static void moveSelectedTo(BookmarksFragment fragment, TimestampedItem folder) {
        if (folder.equals(fragment.getCurrentFolder())) {
            return;
        }

        final BookmarksListView list = (BookmarksListView) fragment.listView;
        BookmarkActions
                .createRemoval(new ArrayList<>(fragment.selection.getItems()), list)
                .start(new BookmarkListUpdater(fragment, folder));
    }

    public static void openItems(BookmarksFragment fragment, List<BookmarkItemNode> bookmarks, boolean privateTab) {
        fragment.openBookmarks(bookmarks, privateTab);
    }
    
    /**
     * A hide request leaves the fragment open while the action bar shows a mode, and in EDIT mode
     * turns the fragment back to NORMAL instead of closing it; every other path closes the
     * fragment.
     */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        if (hidden) {
            if (actionBar.isModeVisible()) {
                return;
            }
            if (this.mode != Mode.NORMAL) {
                this.setMode(Mode.NORMAL);
                return;
            }
        }
        this.closeFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Context-menu entries are created in the order open, open private, separator, select all,
        // clear; updateMenu later enables and shows them by these string and separator IDs.
        PopupMenu contextMenu = contextualActionBar.createMenu(getContext(), contextMenuCallback, false);
        contextMenu.addItem(R.string.ctx_menu_open_in_new_tab);
        contextMenu.addItem(R.string.ctx_menu_open_in_private_tab);
        contextMenu.addSeparator(R.id.bookmark_selections_separator);
        contextMenu.addItem(R.string.bookmarks_menu_select_all);
        contextMenu.addItem(R.string.download_clear_selection);
        // The delete and edit actions of the contextual bar come from ActionsProvider.
        contextualActionBar.setModeCallback(ModeActionsBinder.create(new ActionsProvider()));
        PopupMenu optionsMenu = actionBar.createMenu(getContext(), optionsMenuCallback, false);
        optionsMenu.addItem(R.string.bookmarks_menu_new_folder);
        optionsMenu.addItem(R.string.bookmarks_menu_new_item);
        optionsMenu.addItem(R.string.downloads_menu_select);
        // Links the normal bar to the contextual bar; setMode(EDIT) starts its transition from
        // this parent.
        actionBar.parent = contextualActionBar;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {
        // Every row view carries its record under bookmark_tag_key, set by getView or when the row
        // is bound.
        BookmarkItemRecord item = (BookmarkItemRecord) view.getTag(R.id.bookmark_tag_key);
        // Switches on the ordinal, so the cases depend on Mode declaring NORMAL first and EDIT
        // second.
        switch (this.mode.ordinal()) {
            case 1 /*EDIT*/ : {
                // Rows that cannot be selected (such as the header) ignore taps in EDIT mode.
                if (!item.isSelectable()) {
                    break;
                }
                // A tap toggles the row; removing the last selected row returns the fragment to
                // NORMAL inside setItemSelected.
                this.setItemSelected(item, !item.selected);
                break;
            }
            case 0 /*NORMAL*/ : {
                BookmarkNode2 bookmark = item.data;
                if (bookmark.isFolder()) {
                    TimestampedItem parentFolder = this.getParentFolder();
                    // Tapping the row for the parent folder goes up a level by popping the stack;
                    // any other folder is pushed and entered.
                    boolean isParent = parentFolder != null ? parentFolder.equals(bookmark) : false;
                    if (isParent) {
                        this.folderStack.pop();
                    } else {
                        this.folderStack.push(new BookmarksFragmentBase.FolderEntry((TimestampedItem) bookmark));
                    }
                    this.showFolder();
                    break;
                }
                String url = ((BookmarkItemNode) bookmark).getUrl().value;
                // Bookmarks with no URL do nothing when tapped.
                if (TextUtils.isEmpty((CharSequence) url)) {
                    break;
                }
                Runnable openTask = new BookmarkOpener(this, url);
                // Opening is posted to the main thread wrapped in CloseAndRun, which is given both
                // the fragment and the opener.
                MainThread.post(new CloseAndRun(this, openTask));
            }
        }
    }

    /**
     * Long press selects the row and, when it is the only candidate, also starts a drag. With
     * nothing selected, a long press on a NORMAL row posts startDrag, selects the row and enters
     * EDIT mode, so true is returned.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        BookmarkItemRecord item = (BookmarkItemRecord) view.getTag(R.id.bookmark_tag_key);
        if (!item.isSelectable()) {
            return false;
        }
        boolean dragging = false;
        int selectionCount = this.selection.size();
        // Drag is allowed only when the selection is empty or holds just this row.
        boolean onlyThisSelected = selectionCount == 0 || selectionCount == 1 && item.selected;
        boolean showDragHandle = onlyThisSelected && item.type == BookmarkItemRecord.NodeType.NORMAL;
        if (showDragHandle) {
            // startDrag is posted to the view's queue so it runs after the current touch event is
            // handled.
            view.post(new Runnable() {
                @Override
                public void run() {
                    dragController.startDrag(view, item);
                }
            });
            dragging = true;
        }
        boolean itemWasSelectedNow = this.setItemSelected(item, true);
        // Returning true consumes the long press, so the list does not also treat it as a click.
        return itemWasSelectedNow || dragging;
    }
    
    /**
     * Sets the contextual bar's buttons from the current folder and selection, and only runs after
     * onViewCreated has found both buttons.
     */
    public final void updateActionBar() {
        TimestampedItem currentFolder = this.getCurrentFolder();
        int textRes = R.string.glyph_cab_edit_icon;
        if (currentFolder != null) {
            if (BookmarkUtils.isAndroidBookmarksFolder(currentFolder)) {
                // The Android bookmarks folder hides the view held in newFolderButton; other
                // folders enable it only while something is selected.
                this.newFolderButton.setVisibility(View.GONE);
            } else {
                this.newFolderButton.setVisibility(View.VISIBLE);
                this.newFolderButton.setEnabled(!this.selection.isEmpty());
            }
        }
        // Editing is only possible when every selected item is a plain bookmark
        boolean allowEdit = false;
        // An empty selection keeps allowEdit false; the loop stops at the first row whose type is
        // neither NORMAL nor ANDROID_BOOKMARK.
        if (!this.selection.items.isEmpty()) {
            Iterator<BookmarkItemRecord> it = this.selection.items.iterator();
            boolean all = true;
            while (true) {
                if (!it.hasNext()) {
                    allowEdit = all;
                    break;
                }
                BookmarkItemRecord.NodeType type = it.next().type;
                if (type != BookmarkItemRecord.NodeType.NORMAL && type != BookmarkItemRecord.NodeType.ANDROID_BOOKMARK) {
                    all = false;
                    break;
                }
            }
        }

        TimestampedItem folderForIcon = this.getCurrentFolder();
        if (folderForIcon != null) {
            // The edit button shows the move-to glyph when the click handler in ActionsProvider
            // will open a folder picker: inside the Android bookmarks folder, or with 2 or more
            // rows selected. With 1 row selected in a normal folder it stays the edit glyph.
            if (BookmarkUtils.isAndroidBookmarksFolder(folderForIcon) || this.selection.size() > 1) {
                textRes = R.string.glyph_cab_move_to_icon;
            }
        }
        final Drawable d = GlyphDrawableLoader.loadGlyphDrawable(this.getActivity(), textRes);
        this.editButton.setImageDrawable(d);
        this.editButton.setEnabled(allowEdit);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are found by the action IDs that ActionsProvider registered with the
        // contextual bar.
        this.editButton = (ImageView) contextualActionBar.findViewInContainer(R.id.bookmark_edit_action);
        this.newFolderButton = (ImageView) contextualActionBar.findViewInContainer(R.id.bookmark_remove_action);
        final ListView listView = (BookmarksListView) this.listView;
        final BookmarksAdapter adapter = (BookmarksAdapter) this.adapter;
        // Applies the saved sort flag to the new adapter before the list is used.
        this.applySortOrder(this.prefs.getBoolean("bm_sort", false));
        FragmentActivity activity = getActivity();
        // Commit callback handed to UndoBarController2: it receives a batch of rows and deletes
        // their nodes from the model.
        UndoBarController2.UndoCallback<BookmarkItemRecord> commitListener = new UndoBarController2.UndoCallback<BookmarkItemRecord>() {
            @Override
            public void onUndone(List<BookmarkItemRecord> items) {
                List<BookmarkNode2> bookmarks = BookmarkUtils.bookmarksOf(items);
                boolean nonFolderItemsWereRemoved = false;
                for (BookmarkItemRecord item : items) {
                    // Rows are made visible while their nodes are copied and deleted, then hidden
                    // again below.
                    item.visible = true;
                    nonFolderItemsWereRemoved |= !item.isFolder();
                }
                // The parent reported in the batched notification is the parent of the first node;
                // every node is deleted from its own parent.
                BookmarkSyncManager model = (BookmarkSyncManager) BookmarksFragment.this.model;
                TimestampedItem parent = null;
                ArrayList<BookmarkNode2> copies = new ArrayList<>(bookmarks.size());
                // Remove silently, then report all removals in one notification
                try {
                    // The finally block turns notifications back on even if a deletion throws, so
                    // later model changes still reach listeners.
                    model.modelObserver.notifyListeners = false;
                    for (BookmarkNode2 bookmark : bookmarks) {
                        if (parent == null) {
                            parent = bookmark.getParent();
                        }
                        // A SimpleBookmark copy is taken before deletion so listeners get the
                        // bookmark data in onItemsRemoved.
                        copies.add(SimpleBookmark.fromBookmark(bookmark));
                        AbstractBookmarkNode stored = (AbstractBookmarkNode) bookmark;
                        model.deleteNode(stored, stored.getParent());
                    }
                } finally {
                    model.modelObserver.notifyListeners = true;
                }
                // An empty batch sends no notification, because parent would still be null.
                if (!bookmarks.isEmpty()) {
                    model.listeners.onItemsRemoved(copies, parent);
                }
                for (BookmarkItemRecord item : items) {
                    item.visible = false;
                }
                TimestampedItem currentFolder = adapter.currentFolder;
                // When only folders were deleted the list is left as is; deleting bookmarks from a
                // visible folder that is now empty forces a rebuild of its rows.
                if (nonFolderItemsWereRemoved && currentFolder.isVisible() && currentFolder instanceof BookmarkFolder
                        && ((BookmarkFolder) currentFolder).getChildCount() == 0) {
                    adapter.invalidate();
                }
            }
        };
        UndoAdapter<BookmarkItemRecord> undoableAdapter = new UndoAdapter<BookmarkItemRecord>() {
            @Override
            public IndexedItems<BookmarkItemRecord> removeItems(List<BookmarkItemRecord> items) {
                // Removal is delegated to the adapter, which returns the rows with their positions
                // so restoreItems can put them back.
                return adapter.removeItems(items);
            }

            @Override
            public void restoreItems(IndexedItems<BookmarkItemRecord> info) {
                List<BookmarkItemRecord> items = ((BookmarksAdapter) BookmarksFragment.this.adapter).getItems();
                // A header is only added back in a visible folder whose list has no header yet.
                if (((BookmarksAdapter) BookmarksFragment.this.adapter).currentFolder.isVisible()
                        && BookmarksFragment.findHeaderIndex(BookmarksFragment.this, items) == -1) {
                    boolean restoresSomeBookmarks = false;
                    for (IndexedItem<BookmarkItemRecord> item : info.getItems()) {
                        BookmarkItemRecord restored = item.value;
                        // Only a restored NORMAL bookmark (not a folder) needs the header above
                        // it.
                        if (restored.type == BookmarkItemRecord.NodeType.NORMAL && !restored.isFolder()) {
                            restoresSomeBookmarks = true;
                            break;
                        }
                    }

                    // The header is missing in the root folder, put it back before the first bookmark
                    if (restoresSomeBookmarks) {
                        BookmarksFragment fragment = BookmarksFragment.this;
                        BookmarksAdapter currentAdapter = (BookmarksAdapter) fragment.adapter;
                        FragmentActivity context = fragment.getActivity();
                        BookmarkItemRecord headerItem = new BookmarkItemRecord(BookmarkUtils.bookmarksHeader(context), BookmarkItemRecord.NodeType.HEADER);
                        List<BookmarkItemRecord> listed = currentAdapter.getItems();
                        // The header goes before the first non-folder row, or at the end if every
                        // row is a folder. With rows [FolderA, FolderB, Bookmark1] it is inserted
                        // at index 2.
                        int insertIndex = listed.size();
                        for (int i = 0; i < listed.size(); i++) {
                            if (!listed.get(i).isFolder()) {
                                insertIndex = i;
                                break;
                            }
                        }
                        listed.add(insertIndex, headerItem);
                        currentAdapter.notifyDataSetChanged();
                    }
                }

                // Rows go back to their recorded positions, and the list is redrawn only if
                // restoreTo reports a change.
                if (info.restoreTo(adapter.items)) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                // Lets the undo bar follow adapter changes by registering its observer on the
                // adapter.
                adapter.registerDataSetObserver(observer);
            }
        };
        // The final true argument is passed to UndoBarController2's constructor along with the
        // activity, commit callback and adapter.
        this.dataSetController = new UndoBarController2<>(activity, commitListener, undoableAdapter, true);
        ListTouchCallback callbacks = new BookmarksFragment.ListTouchCallback();

        // The same touch listener also serves as the scroll listener, so swipes and scrolling are
        // handled together; setMode later swaps only the touch listener.
        SwipeDismissTouchListener b = new SwipeDismissTouchListener(listView, callbacks);
        ScrollStateSaver saver = new ScrollStateSaver(this);
        listView.setOnTouchListener(b);
        listView.setOnScrollListener(new SwipeScrollListener(b, saver));
        this.touchListener = b;
        // The drag area is looked up from the root view because it lies outside this fragment's
        // view.
        this.scrollListener = view.getRootView().findViewById(R.id.drag_area);
        this.dragController = new ViewDragHelper(listView, this.scrollListener);
        BookmarksDragHandler dragHandler = new BookmarksDragHandler(this, this.scrollListener);
        // Only BookmarkItemRecord objects are passed to the drag handler; other dragged objects
        // are filtered out.
        Predicate2<Object> itemFilter = new Predicate2<Object>() {
            @Override
            public boolean apply(Object o) {
                return o instanceof BookmarkItemRecord;
            }
        };
        DragHandlerFilter<BookmarksDragHandler> filteredHandler = bookmarkLoader = new DragHandlerFilter<>(dragHandler, itemFilter);
        dragController.callback = filteredHandler;
    }

    /**
     * Rebinds the first row when its type is a folder type, so it shows the current drag target
     * and mode. An empty adapter, a non-folder first row or a row that is off screen leaves it
     * unchanged.
     */
    public void updateCurrentItemView() {
        BookmarkItemRecord currentItem = null;
        if (!this.adapter.isEmpty()) {
            BookmarkItemRecord topItem = this.adapter.getItemAt(0);
            if (topItem.type.folder) {
                currentItem = topItem;
            }
        }
        if (currentItem == null) {
            return;
        }
        FrameLayout itemView = ((BookmarksListView) this.listView).findItemView(currentItem);
        if (itemView == null) {
            return;
        }
        BookmarkViews.bindItem(currentItem, itemView, this, this.currentItem(), this.mode);
    }
    
    @Override
    public BookmarkAdapter createAdapter() {
        BookmarksAdapter adapter = new BookmarksAdapter(getContext());
        adapter.loader = new LoadBookmarksTask(getContext());
        adapter.loader.execute();
        return adapter;
    }

    /**
     * true sorts by bookmarkComparator and false clears the comparator; items are re-sorted only
     * when the comparator actually changes.
     */
    public final void applySortOrder(boolean sort) {
        if (sort) {
            BookmarkAdapter adapter = (BookmarksAdapter) this.adapter;
            if (adapter.sortComparator != adapter.bookmarkComparator) {
                adapter.sortComparator = adapter.bookmarkComparator;
                adapter.sortItems();
            }
        } else {
            BookmarkAdapter adapter = (BookmarksAdapter) this.adapter;
            if (adapter.sortComparator != null) {
                adapter.sortComparator = null;
                adapter.sortItems();
            }
        }
    }
    
    /**
     * Builds the rows for the current folder and answers model removal and reset callbacks for it.
     */
    public class BookmarksAdapter extends BookmarkAdapter implements BookmarksPage.FolderAdapter {
        
        /**
         * Background load of Android bookmarks, started by createAdapter before this adapter is
         * returned.
         */
        public LoadBookmarksTask loader;

        public BookmarksAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            BookmarkItemRecord item = this.getItems().get(position);
            FrameLayout itemView;
            // Non-header rows reuse any FrameLayout convertView and rebind it; otherwise a new row
            // view is inflated.
            if (item.type != BookmarkItemRecord.NodeType.HEADER) {
                if (view instanceof FrameLayout) {
                    itemView = (FrameLayout) view;
                    BookmarksFragment fragment = BookmarksFragment.this;
                    BookmarkViews.bindItem(item, itemView, fragment, BookmarksFragment.currentItemOf(fragment), BookmarksFragment.this.mode);
                } else {
                    itemView = BookmarksFragment.createItemView(BookmarksFragment.this, item, parent);
                }
            } else {
                // A header reuses any non-null convertView and assumes it is a FrameLayout.
                if (view != null) {
                    itemView = (FrameLayout) view;
                } else {
                    itemView = (FrameLayout) StringUtils.inflate(parent, R.layout.bookmark_header, parent, false);
                }
                // The header's separator is hidden when it is the first row, so no line is drawn
                // at the top of the list.
                itemView.findViewById(R.id.separator).setVisibility((position == 0) ? View.GONE : View.VISIBLE);
                TextView headerTextView = (TextView) itemView.findViewById(R.id.bookmark_header);
                headerTextView.setText(item.getTitle(headerTextView.getResources()));
                itemView.setTag(R.id.bookmark_tag_key, item);
                // Headers are tagged undismissable so swipes do not apply to them.
                itemView.setTag(R.id.undismissable_tag_key, Boolean.TRUE);
            }
            return itemView;
        }

        @Override
        public void onItemsRemoved(Collection<BookmarkNode2> items, TimestampedItem folder) {
            for (BookmarkNode2 item : items) {
                // Each removed node is also dropped from the undo bar, using a NORMAL record built
                // for it, before its row goes.
                BookmarksFragment.this.dataSetController.remove(BookmarkItemRecord.ofNormal(item));
            }

            removeItems(items, folder);
        }

        @Override
        public void onItemRemoved(BookmarkNode2 item, TimestampedItem folder) {
            BookmarksFragment.this.dataSetController.remove(BookmarkItemRecord.ofNormal(item));
            removeItem(item, folder);
        }

        @Override
        public void onReset() {
            // After a model reset, the undo stack is emptied (count and entries), the bar hidden,
            // and the rows rebuilt.
            UndoBarController2<BookmarkItemRecord> dataSetController = BookmarksFragment.this.dataSetController;
            UndoBarController2.UndoStack stack = dataSetController.undoAction.stack;
            stack.count = 0;
            stack.items.clear();
            dataSetController.hide();

            this.invalidate();
        }

        /**
         * Adds synthetic rows to the base items, then drops rows pending in the undo bar. A null
         * folder gets no synthetic rows; a subfolder gets a parent link or, for the Android
         * folder, its bookmarks; the root gets the bar, Android folder and header rows.
         */
        @Override
        public List<BookmarkItemRecord> loadItems(TimestampedItem folder) {
            List<BookmarkItemRecord> items = super.loadItems(folder);
            if (folder != null) {
                TimestampedItem parentFolder = BookmarksFragment.this.getParentFolder();
                if (parentFolder != null) {
                    if (BookmarkUtils.isAndroidBookmarksFolder(folder)) {
                        // Android bookmarks, each marked whether it already exists among the bookmarks
                        ArrayList<BookmarkItemRecord> placeholderItems = new ArrayList<>();
                        BookmarkSyncManager bookmarkList = (BookmarkSyncManager) BookmarksFragment.this.model;
                        // Collects every URL bookmark under the root and bar folders so each
                        // Android bookmark can be checked against them by URL.
                        List<BookmarkItemNode> removedItems = BookmarkUtils.allUrlBookmarks(bookmarkList.getRootFolder(), bookmarkList.getBarFolder());

                        HashMap<UrlKey, BookmarkItemNode> removedMap = new HashMap<>();
                        for (BookmarkNode2 item : (List<BookmarkNode2>) (List) removedItems) {
                            if (item.isFolder()) continue;
                            removedMap.put(new UrlKey((BookmarkItemNode) item, null), (BookmarkItemNode) item);
                        }

                        // Waits until LoadBookmarksTask has finished loading.
                        List<BookmarkNode2> bookmarks = this.loader.getBookmarks();

                        for (BookmarkNode2 item : bookmarks) {
                            // An Android bookmark is flagged when its UrlKey matches an existing
                            // bookmark; folders are never flagged.
                            boolean removed = !item.isFolder() && removedMap.get(new UrlKey((BookmarkItemNode) item, null)) != null;
                            placeholderItems.add(new BookmarkItemRecord.AndroidBookmark(item, removed));
                        }

                        items.addAll(placeholderItems);
                    } else {
                        // Adds a row at the top that goes up to the parent folder; onItemClick
                        // pops the stack when it is tapped.
                        items.add(0, new BookmarkItemRecord(parentFolder, BookmarkItemRecord.NodeType.PARENT_FOLDER));
                    }
                } else {
                    // Header position in the root list; a negative value means no header is added.
                    int minFolderPosition = BookmarkUtils.unsortedHeaderIndex(folder);
                    Fragment fragment = BookmarksFragment.this;
                    // Returns without the special entries while the fragment is detached or in the
                    // state flagged by isDetached(), isAdded() or isRemoving().
                    if (fragment.isDetached() || !fragment.isAdded()) {
                        return items;
                    }
                    if (BookmarksFragment.this.isRemoving()) {
                        return items;
                    }
                    Context c = AppContext.context;
                    BookmarkSyncManager bookmarkList = (BookmarkSyncManager) BookmarksFragment.this.model;

                    if (BookmarkUtils.hasBarFolder(bookmarkList)) {
                        BookmarkFolder bookmarksBarFolder = bookmarkList.getBarFolder();
                        // Every row inserted at 0 pushes the header position down by one. From 3,
                        // adding both the bar and the Android folder gives 5.
                        items.add(0, new BookmarkItemRecord(bookmarksBarFolder, BookmarkItemRecord.NodeType.BOOKMARKS_BAR_FOLDER));
                        if (minFolderPosition >= 0) {
                            ++minFolderPosition;
                        }
                    }

                    if (BookmarkUtils.hasAndroidBookmarks(c)) {
                        // Inserted at 0 after the bar row, so the Android folder comes first and
                        // the bar second.
                        items.add(0, new BookmarkItemRecord(BookmarkUtils.androidBookmarksFolder(c), BookmarkItemRecord.NodeType.ANDROID_BOOKMARKS_FOLDER));
                        if (minFolderPosition >= 0) {
                            ++minFolderPosition;
                        }
                    }

                    if (minFolderPosition >= 0) {
                        // The header is only added when the root folder has children.
                        boolean hasSomeBookmarks = ((BookmarkFolder) folder).getChildCount() > 0;
                        if (hasSomeBookmarks) {
                            items.add(minFolderPosition, new BookmarkItemRecord(BookmarkUtils.bookmarksHeader(c), BookmarkItemRecord.NodeType.HEADER));
                        }
                    }
                }
            }
            // Items waiting in the undo bar are hidden from the list
            UndoBarController2<BookmarkItemRecord> dataSetController = BookmarksFragment.this.dataSetController;
            if (dataSetController != null) {
                // Every row still held by an undo entry is removed from the new list, so pending
                // deletions stay hidden after a reload.
                for (Object entry : Collections.unmodifiableList(dataSetController.undoAction.stack.items)) {
                    for (Object info : ((UndoBarController2.UndoEntry) entry).batch.getItems()) {
                        items.remove(((IndexedItem) info).value);
                    }
                }
            }

            return items;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            BookmarksFragment.requireSelf(BookmarksFragment.this);
            // In EDIT mode every data change refreshes the count and buttons, even with an empty
            // selection.
            if (BookmarksFragment.this.mode == Mode.EDIT) {
                updateSelectionState(true);
            }
        }

        public BookmarksListView getListView() {
            return (BookmarksListView) BookmarksFragment.this.listView;
        }
    }
    
    /**
     * Sets a row's selection state and returns false when it was already in that state. The mode
     * follows the result: any selection means EDIT, and deselecting the last row means NORMAL,
     * which also clears every flag.
     */
    public boolean setItemSelected(BookmarkItemRecord item, boolean isSelected) {
        if (item.selected == isSelected) {
            return false;
        }
        BookmarksFragment.Mode newMode = BookmarksFragment.Mode.EDIT;
        item.selected = isSelected;
        if (isSelected) {
            this.selection.items.add(item);
        } else {
            this.selection.items.remove(item);
        }
        this.updateSelectionState(false);
        // Only the row's own view is updated; rows off screen pick up the flag when getView binds
        // them.
        BookmarkViews.updateSelectionIndicator(item, ((BookmarksListView) this.listView).findItemView(item));

        if (item.selected) {
            this.setMode(newMode);
        } else {
            if (this.selection.isEmpty()) {
                this.setMode(BookmarksFragment.Mode.NORMAL);
            } else {
                this.setMode(newMode);
            }
        }
        return true;
    }

    public final BookmarkItemRecord currentItem() {
        // The row being dragged, or null once the view is destroyed and the filter is cleared.
        return this.bookmarkLoader == null ? null : this.bookmarkLoader.handler.draggedBookmark;
    }

    @Override
    public void onDestroyView() {
        if (this.touchListener != null) {
            this.touchListener.cancelPendingDismisses();
        }
        if (this.dragController != null) {
            // The drag helper is released and dropped, so nothing works on the destroyed list.
            this.dragController.release();
            this.dragController = null;
        }
        this.bookmarkLoader = null;
        // Relies on dataSetController having been created in onViewCreated.
        dataSetController.hide();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        EventBus.post(new BookmarksFragmentCloseEvent());
        super.onDetach();
    }
    
    /**
     * Changes the mode and brings the touch listener, selection flags, row indicators and action
     * bar in line with it; setting the same mode again does nothing.
     */
    public void setMode(final BookmarksFragment.Mode newMode) {
        if (this.mode == newMode) {
            return;
        }
        this.mode = newMode;
        if (newMode == BookmarksFragment.Mode.EDIT) {
            // Entering EDIT hides the undo bar.
            this.dataSetController.hide();
        }
        ((BookmarksListView) this.listView).setOnTouchListener((this.mode == BookmarksFragment.Mode.NORMAL) ? this.touchListener : null);
        if (this.mode == BookmarksFragment.Mode.NORMAL) {
            Iterator<BookmarkItemRecord> selected = this.selection.getItems().iterator();
            while (selected.hasNext()) {
                // Flags are cleared on every selected row before the list is emptied, so no row
                // keeps its selected state.
                selected.next().selected = false;
            }

            this.selection.items.clear();
            this.updateCurrentItemView();
        }
        // Indicators are refreshed for every adapter row; findItemView gives the row's view, if
        // there is one, for each.
        for (BookmarkItemRecord item : ((BookmarksAdapter) this.adapter).getItems()) {
            BookmarkViews.updateSelectionIndicator(item, ((BookmarksListView) this.listView).findItemView(item));
        }
        switch (this.mode.ordinal()) {
            case 0 /*NORMAL*/ : {
                this.actionBar.finishTransition();
                break;
            }
            case 1 /*EDIT*/ : {
                this.updateSelectionState(true);
                this.updateActionBar();
                ContextualActionBar bar = this.actionBar;
                // The bar is started once: a later EDIT update with the bar already active skips
                // the start and transition.
                if (!bar.active) {
                    bar.active = true;
                    ContextualMode callback = bar.mode;
                    if (callback != null) {
                        callback.start();
                    }
                    bar.startTransition(bar.parent, bar);
                }
            }
        }
    }
        
    /**
     * Index of the first HEADER row, or -1 when the list has none.
     */
    public static int findHeaderIndex(BookmarksFragment fragment, List<BookmarkItemRecord> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == BookmarkItemRecord.NodeType.HEADER) {
                return i;
            }
        }
        return -1;
    }

    public static void showCreateDialog(BookmarksFragment fragment, final boolean isFolder) {
        TimestampedItem parent = fragment.getCurrentFolder();
        BookmarkEditFragment dlg = isFolder ? new BookmarkFolderEditFragment() : new BookmarkEditFragment2();
        // Passes no bookmark and the current folder as the parent to the editor.
        BookmarkEditFragment.newInstance(null, parent, dlg);
        ShowFragmentOperation.Builder popup = ShowFragmentOperation.of(dlg);
        popup.mode = ShowFragmentOperation.Mode.Add;
        EventBus.post(popup.build());
    }
    
    public static void deleteSelected(BookmarksFragment fragment) {
        // The snapshot is taken before setMode(NORMAL) below clears the selection.
        final BookmarksListView list = (BookmarksListView) fragment.listView;
        BookmarkActions
                .createRemoval(new ArrayList<>(fragment.selection.getItems()), list)
                .start(new ItemsChangedListener(fragment));
        fragment.setMode(BookmarksFragment.Mode.NORMAL);
    }

    /**
     * Inflates a new row and binds it with the current drag target and mode.
     */
    public static FrameLayout createItemView(BookmarksFragment fragment, BookmarkItemRecord item, ViewGroup parent) {
        FrameLayout result = (FrameLayout) StringUtils.inflate(parent, R.layout.bookmark_item, parent, false);
        BookmarkViews.bindItem(item, result, fragment, fragment.currentItem(), fragment.mode);
        return result;
    }

    public static BookmarkItemRecord currentItemOf(BookmarksFragment fragment) {
        return fragment.currentItem();
    }

    @Override
    public boolean onMenuPressed() {
        // Always consumes the menu key by toggling the popup of whichever bar mode is active.
        actionBar.getActiveMode().togglePopup();
        return true;
    }

    @Override
    public void onClose() {
        // On close, pending swipe dismisses are dropped, the undo bar is hidden and the selection
        // is cleared before the base class closes.
        if (this.touchListener != null) {
            this.touchListener.cancelPendingDismisses();
        }
        if (this.dataSetController != null) {
            this.dataSetController.hide();
        }
        this.setMode(Mode.NORMAL);

        super.onClose();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.post(new BookmarksFragmentOpenEvent());
    }
    
    /**
     * Opens each bookmark in a new tab, private or normal. The tab-disposition setting decides
     * whether tabs open in front: then the fragment closes first through CloseAndRun; otherwise
     * tabs open behind it, a toast is shown and the fragment stays open in NORMAL mode.
     */
    public final void openBookmarks(final List<BookmarkItemNode> bookmarks, boolean privateTab) {
        final BrowserGotoOperation.ModeTarget browsingMode = privateTab ? BrowserGotoOperation.ModeTarget.PRIVATE : BrowserGotoOperation.ModeTarget.DEFAULT;
        boolean openInForeground = PreferenceStore2.getSettingsManager().getTabDisposition() == SettingsManager.TabDisposition.FOREGROUND;
        Runnable openTask = new Runnable() {
            @Override
            public void run() {
                for (BookmarkItemNode bookmark : bookmarks) {
                    // Each URL is posted as its own goto operation marked as coming from a
                    // bookmark.
                    BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(bookmark.getUrl().value);
                    builder.source = Browser.NavigationSource.Bookmark;
                    builder.setNewTab(true);
                    builder.modeTarget = browsingMode;
                    builder.foreground = openInForeground;
                    builder.post();
                }

                if (!openInForeground) {
                    Toast.makeText(BookmarksFragment.this.getActivity(), R.string.opening_toast, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (openInForeground) {
            MainThread.post(new CloseAndRun(this, openTask));
        } else {
            MainThread.post(openTask);
            this.setMode(Mode.NORMAL);
        }
    }
    
    public class ListTouchCallback implements SwipeDismissTouchListener.DismissCallbacks {
    }

    public class ActionsProvider implements ModeActionsBinder.ActionProvider {
        
        @Override
        public List<ModeActionsBinder.ActionItem> createActions(Context context, ModeActionsBinder.Host factory) {
            Drawable renameIcon = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_cab_edit_icon);
            View.OnClickListener factoryRun = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks arriving when the fragment is not attached or is being removed are
                    // ignored.
                    if (BookmarksFragment.this.isDetached()) {
                        return;
                    }

                    if (!BookmarksFragment.this.isAdded()) {
                        return;
                    }

                    if (BookmarksFragment.this.isRemoving()) {
                        return;
                    }

                    int numSelectedItems = BookmarksFragment.this.selection.size();
                    TimestampedItem currentFolder = getCurrentFolder();
                    if (currentFolder == null) {
                        return;
                    }

                    // Several items or Android bookmarks go to a folder picker, a single item is edited
                    boolean currentFolderIsCollection = BookmarkUtils.isAndroidBookmarksFolder(getCurrentFolder());
                    // Same condition as the move-to glyph in updateActionBar: a picker labelled
                    // import for Android bookmarks, or move for 2 or more rows.
                    if (currentFolderIsCollection || numSelectedItems > 1) {
                        int labelResId2 = currentFolderIsCollection ? R.string.import_button_label : R.string.bookmarks_move_button_label;
                        TimestampedItem cf = BookmarksFragment.this.getCurrentFolder();
                        BookmarkFolderFragment f = BookmarkFolderFragment.createFolderBrowser(cf, labelResId2, 0);
                        ShowFragmentOperation.Builder picker = ShowFragmentOperation.of(f);
                        picker.mode = ShowFragmentOperation.Mode.Add;
                        EventBus.post(picker.build());
                        // The picker's listener gets the selected bookmarks and whether they come
                        // from the Android folder.
                        f.selectionListener = new FolderPickedListener(BookmarksFragment.this, BookmarksFragment.this.selection.getBookmarks(), currentFolderIsCollection);
                        return;
                    }

                    // With no selection there is nothing to edit.
                    if (numSelectedItems < 1) {
                        return;
                    }

                    // Exactly one row is selected here, so the first item is the one to edit.
                    BookmarkNode2 editable = BookmarksFragment.this.selection.items.get(0).data;
                    BookmarkEditFragment newDialogFragment;
                    if (editable.isFolder()) {
                        newDialogFragment = new BookmarkFolderEditFragment();
                    } else {
                        newDialogFragment = new BookmarkEditFragment2();
                    }

                    // Passes the item to edit and no parent, the reverse of showCreateDialog.
                    BookmarkEditFragment.newInstance(editable, null, newDialogFragment);
                    BookmarksFragment fragment = BookmarksFragment.this;
                    ShowFragmentOperation.Builder popup = ShowFragmentOperation.of(newDialogFragment);
                    popup.mode = ShowFragmentOperation.Mode.Add;
                    EventBus.post(popup.build());
                    // Selection ends once the editor has been requested.
                    fragment.setMode(Mode.NORMAL);
                }
            };
            ModeActionsBinder.Builder creator = (ModeActionsBinder.Builder) factory;
            ModeActionsBinder.ActionItem renameAction = creator.addAction(renameIcon, factoryRun, R.id.bookmark_edit_action);
            // Edit starts disabled; updateActionBar enables it through editButton once the
            // selection allows it.
            renameAction.enabled = false;
            Drawable deleteIcon = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_cab_remove_icon);
            return Arrays.asList(
                    new ModeActionsBinder.ActionItem[]{
                            renameAction,
                            creator.addAction(
                                    deleteIcon,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BookmarksFragment.deleteSelected(BookmarksFragment.this);
                                        }
                                    },
                                    R.id.bookmark_remove_action
                            )
                    }
            );
        }
    }
    
    public class OptionsMenuCallback implements PopupMenu.DialogListener {
        public PopupMenu.DialogData menu;
        
        @Override
        public void onDismiss() {
            this.menu = null;
        }
        
        /**
         * Enables menu items for the current folder when the popup opens; a null menu or folder
         * leaves them as they are.
         */
        @Override
        public void onShow(PopupMenu.DialogData menu) {
            this.menu = menu;
            if (menu == null) {
                return;
            }
            TimestampedItem currentFolder = BookmarksFragment.this.getCurrentFolder();
            if (currentFolder == null) {
                return;
            }
            BookmarksAdapter adapter = (BookmarksAdapter) BookmarksFragment.this.adapter;
            boolean canEdit = false;
            boolean empty;
            // In the Android bookmarks folder, new folder and new item stay disabled and Select
            // depends only on whether the list is empty.
            if (BookmarkUtils.isAndroidBookmarksFolder(currentFolder)) {
                empty = adapter.isEmpty();
            } else {
                // A folder whose only entry is the parent or the Android bookmarks link counts as empty
                int count = adapter.getCount();
                if (count <= 1) {
                    // A subfolder whose single row is the parent link gives count 1 and a match,
                    // so it counts as empty and Select is disabled.
                    if (count > 0) {
                        BookmarkNode2 first = adapter.getItemAt(0).data;
                        boolean parent = false;
                        TimestampedItem parentFolder = BookmarksFragment.this.getParentFolder();
                        if (parentFolder != null) {
                            parent = parentFolder.equals((Object) first);
                        }

                        if (parent || BookmarkUtils.isAndroidBookmarksFolder(adapter.getItemAt(0).data)) {
                            canEdit = true;
                        }
                    } else {
                        canEdit = true;
                    }
                }

                // canEdit held the emptiness result until here; outside the Android folder, new
                // folder and new item are always enabled.
                empty = canEdit;
                canEdit = true;
            }
            this.menu.setItemEnabled(R.string.bookmarks_menu_new_folder, canEdit);
            this.menu.setItemEnabled(R.string.bookmarks_menu_new_item, canEdit);
            this.menu.setItemEnabled(R.string.downloads_menu_select, !empty);
        }
        
        @Override
        public boolean onItemSelected(int itemId) {
            // Menu picks are ignored, returning false, while the fragment is not attached or is
            // being removed.
            if (BookmarksFragment.this.isDetached()) {
                return false;
            }

            if (!BookmarksFragment.this.isAdded()) {
                return false;
            }

            if (BookmarksFragment.this.isRemoving()) {
                return false;
            }

            switch (itemId) {
                case R.string.bookmarks_menu_new_folder:
                    BookmarksFragment.showCreateDialog(BookmarksFragment.this, true);
                    break;
                case R.string.bookmarks_menu_new_item:
                    BookmarksFragment.showCreateDialog(BookmarksFragment.this, false);
                    break;
                case R.string.downloads_menu_select:
                    // Select enters EDIT with no rows selected; the contextual bar then shows a
                    // count of 0.
                    BookmarksFragment.this.setMode(BookmarksFragment.Mode.EDIT);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
    
    public class ContextMenuCallback implements PopupMenu.DialogListener {
        public PopupMenu.DialogData menu;
        
        @Override
        public void onDismiss() {
            this.menu = null;
        }
        
        @Override
        public void onShow(PopupMenu.DialogData menu) {
            this.menu = menu;
            // The menu is stored first so updateMenu has something to update.
            this.updateMenu();
        }
        
        @Override
        public boolean onItemSelected(int itemId) {
            if (BookmarksFragment.this.isDetached()) {
                return false;
            }

            if (!BookmarksFragment.this.isAdded()) {
                return false;
            }

            if (BookmarksFragment.this.isRemoving()) {
                return false;
            }

            switch (itemId) {
                case R.string.download_clear_selection:
                    // Going to NORMAL clears every selected flag and the selection list.
                    BookmarksFragment.this.setMode(BookmarksFragment.Mode.NORMAL);
                    break;
                case R.string.bookmarks_menu_select_all:
                    // Select all rebuilds the list from the selectable rows, so rows already
                    // selected are not added twice.
                    BookmarksFragment.this.selection.items.clear();
                    for (BookmarkItemRecord item : ((BookmarksAdapter) BookmarksFragment.this.adapter).getItems()) {
                        if (!item.isSelectable()) {
                            continue;
                        }
                        item.selected = true;
                        BookmarksFragment.this.selection.items.add(item);
                    }
                    if (!BookmarksFragment.this.selection.isEmpty()) {
                        BookmarksFragment.this.updateSelectionState(false);
                        // Only the visible child views are refreshed here; other rows pick up the
                        // flag when getView binds them.
                        for (int j = 0; j < ((BookmarksListView) BookmarksFragment.this.listView).getChildCount(); ++j) {
                            View child = ((BookmarksListView) BookmarksFragment.this.listView).getChildAt(j);
                            if (child == null) {
                                continue;
                            }
                            BookmarkViews.updateSelectionIndicator((BookmarkItemRecord) child.getTag(R.id.bookmark_tag_key), child);
                        }
                        // setMode(EDIT) does nothing if already in EDIT; the state was refreshed
                        // above either way.
                        BookmarksFragment.this.setMode(BookmarksFragment.Mode.EDIT);
                    }
                    break;
                case R.string.ctx_menu_open_in_private_tab:
                    BookmarksFragment.openInTabs(BookmarksFragment.this, true);
                    break;
                case R.string.ctx_menu_open_in_new_tab:
                    BookmarksFragment.openInTabs(BookmarksFragment.this, false);
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Updates the open context menu from the selection; it does nothing while the menu is
         * closed.
         */
        public void updateMenu() {
            if (this.menu == null) {
                return;
            }
            // The open actions need at least one URL bookmark in the selection; selected folders
            // alone do not count.
            boolean hasSelectedItems = !BookmarkUtils.urlBookmarksOf(BookmarksFragment.this.selection.getBookmarks()).isEmpty();
            int selectableItemCount = 0;
            for (BookmarkItemRecord item : ((BookmarksAdapter) BookmarksFragment.this.adapter).getItems()) {
                if (!item.isSelectable()) continue;
                ++selectableItemCount;
            }
            // Counts selectable rows; with 5 selectable rows and 5 selected, select all and the
            // separator are hidden.
            boolean allItemsAreSelected = selectableItemCount == BookmarksFragment.this.selection.size();
            this.menu.setItemEnabled(R.string.ctx_menu_open_in_new_tab, hasSelectedItems);
            this.menu.setItemEnabled(R.string.ctx_menu_open_in_private_tab, hasSelectedItems);
            this.setMenuItem(R.id.bookmark_selections_separator, !allItemsAreSelected && hasSelectedItems);
            this.setMenuItem(R.string.bookmarks_menu_select_all, !allItemsAreSelected);
            this.setMenuItem(R.string.download_clear_selection, !BookmarksFragment.this.selection.isEmpty());
        }
        
        /**
         * Hidden items are also disabled, so visibility and enabled state always match.
         */
        public final void setMenuItem(int itemId, boolean enabled) {
            this.menu.setItemEnabled(itemId, enabled);
            this.menu.setItemVisible(itemId, enabled);
        }
    }
    
    /**
     * Loads Android bookmarks on a background thread; getBookmarks blocks until the load has
     * finished.
     */
    public static class LoadBookmarksTask extends AsyncTask<Void, Void, Void> {
        public List<BookmarkNode2> bookmarks;
        public final Context context;
        public CountDownLatch loadedLatch;
        
        private LoadBookmarksTask(Context c) {
            // A count of one is released once doInBackground has stored the list.
            this.loadedLatch = new CountDownLatch(1);
            this.context = c;
        }
        
        @Override
        protected Void doInBackground(Void... params) {
            this.bookmarks = BookmarkUtils.loadAndroidBookmarks(this.context);
            // countDown comes after the assignment, so a reader that passes await sees the loaded
            // list.
            this.loadedLatch.countDown();
            return null;
        }
        
        /**
         * Waits for the load; if the waiting thread is interrupted it returns an empty list.
         */
        List<BookmarkNode2> getBookmarks() {
            try {
                this.loadedLatch.await();
            }
            catch (InterruptedException e) {
                return new ArrayList<BookmarkNode2>();
            }
            return this.bookmarks;
        }
    }
    
    /**
     * Confirmation before opening many tabs; openInTabs sets onConfirm and tabCount before showing
     * it.
     */
    public static class OpenInNewTabDialog extends UiDialogFragment {
        public Runnable onConfirm;
        public int tabCount;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Both buttons close the dialog; only the positive one runs onConfirm.
                    if (i == BUTTON_POSITIVE) {
                        OpenInNewTabDialog.this.onConfirm.run();
                    }
                }
            };
            Context context = getActivity();
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // The message is formatted with the number of tabs to open.
            String msg = context.getResources().getString(R.string.bookmarks_query_open_in_new_tab, Integer.valueOf(tabCount));
            builder.setMessageText((CharSequence) msg);
            builder.setPositiveButton(R.string.continue_button, listener);
            builder.setNegativeButton(R.string.cancel_button, listener);
            return builder;
        }
    }

    /**
     * onItemClick and setMode switch on ordinal, so NORMAL must stay 0 and EDIT 1.
     */
    public static enum Mode {
        NORMAL,
        EDIT;
    }
}
