/*
 * Wraps a native bookmark model in Java folder and entry objects, copies, deletes and edits nodes
 * in it, and passes native model changes on to registered listeners. The constructor creates a
 * ready observer. Once native sync is ready, either at once or through a native callback, that
 * observer fetches the model, attaches modelObserver and flushes the runnables queued through
 * postDeferred if the model is already loaded; otherwise bookmarkModelLoaded flushes them later.
 * Until then bookmarkModel is null, so the folder getters and the add, delete and update methods
 * depend on that setup having run. Model events count only for nodes under the user root or the
 * unsorted node.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.sync.NativeSyncManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookmarkSyncManager extends BookmarkNodeMover {
    /**
     * Holds the unsorted node, which isUnderRoot fetches on first use. Together with the root
     * folder it marks the second subtree whose events are passed on.
     */
    public BookmarkNode cachedRootNode;
    /**
     * Set only in ModelReadyObserver.syncIsReady and null before that, so every method that
     * reaches the native model needs sync to be ready first.
     */
    public BookmarkModel bookmarkModel;
    /**
     * Receives the translated model events; addListener and removeListener change its list
     * directly.
     */
    public final CompositeEventListener listeners;
    public final BookmarkModelObserver modelObserver;
    /**
     * Set to null by syncIsReady, so it is non-null only while the manager still waits for native
     * sync.
     */
    public SyncController.SyncReadyObserver readyObserver;
    public SharedPreferences preferences;
    /**
     * Queue behind postDeferred; it is flushed when the model is ready and loaded, either in
     * syncIsReady or in bookmarkModelLoaded.
     */
    public final MainHandler postRunner;
    /**
     * Lazily built wrapper of the user root; getRootFolder throws IllegalStateException if the
     * model has no user root node.
     */
    public BookmarkFolder rootFolder;
    /**
     * Lazily built wrapper of the native bookmarks bar node, kept after the first call to
     * getBarFolder.
     */
    public BookmarkFolder barFolder;

    public BookmarkSyncManager() {
        postRunner = new MainHandler();
        listeners = new CompositeEventListener();
        modelObserver = new BookmarkModelObserver();
        readyObserver = new ModelReadyObserver();
        // When sync is already ready, syncIsReady runs synchronously and sets readyObserver to
        // null, so the return is required; falling through would dereference that null field.
        if (NativeSyncManager.nativeIsReady()) {
            readyObserver.syncIsReady();
            return;
        }
        // Drop any earlier native registration before registering again.
        long previousObserver = readyObserver.nativePtr;
        if (previousObserver != 0L) {
            NativeSyncManager.nativeRemoveReadyObserver(previousObserver);
        }
        // The registration handle is stored in the observer so that syncIsReady can unregister it
        // and reset it to 0 when the callback fires.
        readyObserver.nativePtr = NativeSyncManager.nativeAddReadyObserver(readyObserver);
    }

    @Override
    public BookmarkNode2 findNodeById(long id) {
        BookmarkNode2 node = super.findNodeById(id);
        if (node != null) {
            return node;
        }
        // On a miss the bookmarks bar is checked first as a node itself and then searched as a
        // tree, which covers nodes the superclass lookup did not return.
        BookmarkFolder bar = getBarFolder();
        return bar.id == id ? bar : BookmarkUtils.findNodeInTree(id, bar, true);
    }

    /**
     * Copies sourceNode into targetParent as new native nodes, inserted at index 0 of that folder.
     * targetParent must be a BookmarkFolder, and a non-folder source must be a BookmarkItemNode,
     * or the casts throw ClassCastException. Folders are copied recursively and the new folder
     * wrapper is returned.
     */
    public AbstractBookmarkNode addNode(BookmarkNode2 sourceNode, TimestampedItem targetParent) {
        AbstractBookmarkNode bookmarkNode;
        BookmarkSyncManager bookmarkSyncManager = this;
        BookmarkFolder targetFolder = (BookmarkFolder) targetParent;
        if (sourceNode.isFolder()) {
            TimestampedItem sourceFolder = (TimestampedItem) sourceNode;
            BookmarkFolder folder = BookmarkFolder.find(BookmarkModel.nativeAddFolder(bookmarkSyncManager.bookmarkModel.nativePointer, targetFolder.resolveNode(true), 0, sourceFolder.getTitle()));
            List<BookmarkNode2> items = sourceFolder.getItems();
            // Children are walked from last to first because each one is inserted at index 0. For
            // source items [A, B, C] the folder goes [C], then [B, C], then [A, B, C], which keeps
            // the source order.
            for (int i = items.size() - 1; i >= 0; i--) {
                bookmarkSyncManager.addNode(items.get(i), folder);
            }
            bookmarkNode = folder;
        } else {
            BookmarkItemNode source2 = (BookmarkItemNode) sourceNode;
            bookmarkNode = new BookmarkEntry(BookmarkModel.nativeAddUrl(bookmarkSyncManager.bookmarkModel.nativePointer, targetFolder.resolveNode(false), 0, source2.getTitle(), NotificationHelper.resolveUrl(source2.getUrl().value, source2.getUrl())));
        }
        return bookmarkNode;
    }

    public void addListener(TableChangeCallbacks.Listener listener) {
        listeners.listeners.add(listener);
    }

    public BookmarkFolder getBarFolder() {
        if (barFolder == null) {
            barFolder = new BookmarkFolder(BookmarkModel.nativeGetBookmarkBarNode(bookmarkModel.nativePointer), BookmarkFolder.FolderKind.BOOKMARKS_BAR);
        }
        return barFolder;
    }

    public BookmarkFolder getRootFolder() {
        if (rootFolder == null) {
            BookmarkNode node = bookmarkModel.getUserRootNode();
            if (node != null) {
                rootFolder = new BookmarkFolder(node, BookmarkFolder.FolderKind.ROOT);
            } else {
                throw new IllegalStateException("Root node is null!");
            }
        }
        return rootFolder;
    }

    /**
     * Removes an entry directly, or empties a folder by deleting its children recursively from the
     * last index down to 0 (for three children: 2, 1, 0) and then decides what to do with the
     * folder itself.
     */
    public final void deleteNode(AbstractBookmarkNode item, BookmarkFolder parent) {
        if (item instanceof BookmarkFolder) {
            BookmarkFolder itemFolder = (BookmarkFolder) item;
            List<BookmarkNode2> items = itemFolder.getItems();
            int childCount = items.size();
            while (true) {
                int childCount2 = childCount - 1;
                if (childCount > 0) {
                    deleteNode((AbstractBookmarkNode) items.get(childCount2), itemFolder);
                    childCount = childCount2;
                } else if (!itemFolder.equals(getRootFolder())) {
                    // The bookmarks bar is also kept after it is emptied; the only change is that
                    // the static bookmarksBarFlag is cleared if it was set.
                    if (itemFolder.isBookmarksBar()) {
                        if (BookmarkUtils.bookmarksBarFlag) {
                            BookmarkUtils.bookmarksBarFlag = false;
                            return;
                        }
                        return;
                    }
                    BookmarkUtils.removeNode(this.bookmarkModel, itemFolder.bookmarkNode);
                    return;
                } else {
                    return;
                }
            }
        } else {
            BookmarkUtils.removeNode(this.bookmarkModel, item.bookmarkNode);
        }
    }

    public void removeListener(TableChangeCallbacks.Listener listener) {
        listeners.listeners.remove(listener);
    }

    public Runnable postDeferred(Runnable runnable) {
        // The main thread setup runs before the handler is touched. The runnable may be queued
        // until flush is called.
        MainThread.init();
        return postRunner.enqueue(runnable);
    }

    /**
     * Applies the title, URL and position of newProperties to the existing node with the same id.
     * A failed lookup makes source null, so the getParent call that follows throws.
     */
    public void updateNode(BookmarkNode2 newProperties, TimestampedItem newParent, int atIndex) {
        AbstractBookmarkNode source = (AbstractBookmarkNode) findNodeById(newProperties.getId());
        BookmarkFolder oldParent = source.getParent();
        int currentIndex = ((ArrayList) oldParent.getItems()).indexOf(source);
        int index = atIndex;
        // -2 keeps the current position, -1 appends at the end.
        switch (atIndex) {
            case -2:
                index = currentIndex;
                break;
            case -1:
                index = -1;
                break;
        }
        boolean newFolder = !oldParent.equals(newParent);
        boolean move = false;
        // move is true whenever the node is found and the raw atIndex differs from its position.
        // For example, with currentIndex 3 and atIndex -2, move is true, but index resolves to 3,
        // so a node that stays in the same folder is not moved.
        if (currentIndex >= 0 && currentIndex != atIndex) {
            move = true;
        }
        // The title is written only when the text differs; TextUtils.equals also treats two nulls
        // as equal.
        if (!TextUtils.equals(source.getTitle(), newProperties.getTitle())) {
            BookmarkModel bookmarkModel = this.bookmarkModel;
            BookmarkModel.nativeSetTitle(bookmarkModel.nativePointer, source.bookmarkNode, newProperties.getTitle());
        }
        if (!source.isFolder()) {
            BookmarkEntry itemNode = (BookmarkEntry) source;
            BookmarkItemNode newItemNode = (BookmarkItemNode) newProperties;
            // Only entries have URLs, and for them newProperties must be a BookmarkItemNode. The
            // new value is resolved against the current URL object before it is written.
            if (!TextUtils.equals(itemNode.getUrl().value, newItemNode.getUrl().value)) {
                BookmarkModel bookmarkModel2 = this.bookmarkModel;
                BookmarkModel.nativeSetUrl(bookmarkModel2.nativePointer, itemNode.bookmarkNode, NotificationHelper.resolveUrl(newItemNode.getUrl().value, itemNode.getUrl()));
            }
        }
        // A change of parent always calls moveChild with the resolved index. Within the same
        // folder it is called only when index differs from the current position; for example,
        // atIndex -1 with the node at 3 moves it with index -1.
        if (newFolder) {
            ((BookmarkFolder) newParent).moveChild(this.bookmarkModel, source, index);
        } else if (move && currentIndex != index) {
            ((BookmarkFolder) newParent).moveChild(this.bookmarkModel, source, index);
        }
    }

    /**
     * Builds imported bookmarks into the model through a currentFolder cursor that starts at the
     * user root. importFolder appends a folder and descends into it, endFolder climbs back to the
     * parent, and selectFolder jumps to a folder imported earlier by its path. A failed native add
     * throws BookmarkImportException.
     */
    public static class BookmarkImporter implements BookmarkImportHandler {
        public BookmarkNode currentFolder;
        /**
         * Maps each imported folder path to its native id. A repeated path overwrites the earlier
         * id.
         */
        public final Map<String, Long> folderIds = new HashMap<>();
        public final BookmarkModel model;

        public BookmarkImporter(BookmarkModel model) {
            this.model = model;
            currentFolder = model.getUserRootNode();
        }

        @Override
        public void importFolder(String folderPath, String title) {
            BookmarkNode parentNode = this.currentFolder;
            // The new folder is appended after the parent's existing children, at index getSize().
            this.currentFolder = BookmarkModel.nativeAddFolder(this.model.nativePointer, parentNode, parentNode.getSize(), title);
            if (this.currentFolder != null) {
                this.folderIds.put(folderPath, BookmarkNode.nativeGetId(this.currentFolder.nativePointer));
                return;
            }
            throw new BookmarkImportException(StringUtils.concatStrings("Failed to import bookmark folder ", folderPath));
        }

        @Override
        public void importUrl(String path, String title, String url) {
            BookmarkNode parentNode = this.currentFolder;
            // Bookmarks outside any folder go to the unsorted node.
            if (parentNode.equals(this.model.getUserRootNode())) {
                parentNode = this.model.getUnsortedNode();
            }
            // Like folders, URLs are appended at the end of their parent. The URL is resolved with
            // no existing URL object to compare against.
            if (BookmarkModel.nativeAddUrl(this.model.nativePointer, parentNode, parentNode.getSize(), title, NotificationHelper.resolveUrl(url, null)) == null) {
                throw new BookmarkImportException(StringUtils.concatStrings("Failed to import bookmark ", path));
            }
        }

        @Override
        public void selectFolder(String path) {
            // An unknown path, or an id whose node no longer exists, leaves the cursor where it
            // was.
            Long id = this.folderIds.get(path);
            if (id != null) {
                BookmarkNode node = BookmarkModel.nativeGetBookmarkNodeById(this.model.nativePointer, id.longValue());
                if (node != null) {
                    this.currentFolder = node;
                }
            }
        }

        @Override
        public void endFolder() {
            this.currentFolder = this.currentFolder.getParent();
        }
    }

    /**
     * Orders nodes by their position in their parent's item list. The list is taken from the first
     * node compared and then cached, so every node passed to one instance has to share that
     * parent. A node missing from the list gets -1 and sorts first; with siblings [A, B, C],
     * compare(C, A) gives 2 against 0 and returns 1.
     */
    public static class SiblingIndexComparator implements Comparator {
        public List<BookmarkNode2> siblings;

        public final int siblingIndex(BookmarkNode2 bookmark) {
            TimestampedItem parent = bookmark.getParent();
            if (this.siblings == null) {
                this.siblings = parent.getItems();
            }
            return this.siblings.indexOf(bookmark);
        }

        @Override
        public int compare(Object node1, Object node2) {
            int index1 = siblingIndex((BookmarkNode2) node1);
            int index2 = siblingIndex((BookmarkNode2) node2);
            if (index1 < index2) {
                return -1;
            }
            return index1 > index2 ? 1 : 0;
        }

        public SiblingIndexComparator() {
            this.siblings = null;
        }
    }

    /**
     * Runs once native sync is ready: it takes the model, attaches the model observer, removes its
     * own ready registration and flushes deferred work if the model has already loaded.
     */
    public class ModelReadyObserver extends SyncController.SyncReadyObserver {
        @Override
        public void syncIsReady() {
            bookmarkModel = NativeSyncManager.nativeGetBookmarkModel();
            modelObserver.nativeObserverPointer = BookmarkModel.nativeAddObserver(bookmarkModel.nativePointer, modelObserver);
            // nativePtr is non-zero only if the constructor registered this observer with native
            // code. It is reset to 0 so the registration is not removed twice.
            long nativeHandle = nativePtr;
            if (nativeHandle != 0L) {
                NativeSyncManager.nativeRemoveReadyObserver(nativeHandle);
                nativePtr = 0L;
            }
            readyObserver = null;
            // If the model is not loaded yet, bookmarkModelLoaded flushes the queue later instead.
            if (BookmarkModel.nativeIsLoaded(bookmarkModel.nativePointer)) {
                MainHandler runner = postRunner;
                MainThread.init();
                runner.flush();
            }
        }
    }

    /**
     * Turns native model callbacks into listener events, ignoring nodes outside the user root and
     * the unsorted node. Each event first reports any held insertion, so listeners see the events
     * in order.
     */
    public final class BookmarkModelObserver extends BookmarkModel.Observer {
        /**
         * When false, most events are not passed on. Held insertions reported by flushPending and
         * the bookmarks bar removal at the end of extensive changes are still delivered.
         */
        public boolean notifyListeners = true;
        /**
         * At most one held insertion exists at a time. It is set only while extensiveChange is
         * true and cleared as soon as it is reported.
         */
        public PendingInsertion pendingInsertion;
        public boolean extensiveChange;

        /**
         * True when the node descends from the root folder or from the unsorted node. It calls
         * getRootFolder, so it throws if the model has no user root.
         */
        public final boolean isUnderRoot(BookmarkNode node) {
            if (BookmarkNode.nativeHasAncestor(node.nativePointer, getRootFolder().bookmarkNode.nativePointer)) {
                return true;
            }
            if (cachedRootNode == null) {
                cachedRootNode = bookmarkModel.getUnsortedNode();
            }
            return BookmarkNode.nativeHasAncestor(node.nativePointer, cachedRootNode.nativePointer);
        }

        public void flushPending() {
            if (pendingInsertion != null) {
                listeners.onItemAdded(pendingInsertion.child, pendingInsertion.parent);
                pendingInsertion = null;
            }
        }

        @Override
        public void bookmarkModelLoaded(boolean ideographicSortOrder) {
            MainThread.init();
            postRunner.flush();
        }

        @Override
        public void bookmarkNodeAdded(BookmarkNode parent, int index) {
            if (isUnderRoot(parent)) {
                flushPending();
                AbstractBookmarkNode addedNode = AbstractBookmarkNode.fromBookmarkNode(BookmarkNode.nativeGetChild(parent.nativePointer, index));
                BookmarkFolder targetParent = BookmarkFolder.find(parent);
                // While extensive changes run, the last child added is held back until the next event.
                if (extensiveChange && parent.getSize() - 1 == index) {
                    pendingInsertion = new PendingInsertion(addedNode, targetParent);
                }
                // Only unheld additions are reported right away. During extensive changes, an add
                // at index 4 of a parent that now has 5 children is held back, while an add at
                // index 2 is reported immediately.
                if (notifyListeners && pendingInsertion == null) {
                    listeners.onItemAdded(addedNode, targetParent);
                }
            }
        }

        @Override
        public void bookmarkNodeChanged(BookmarkNode node) {
            if (isUnderRoot(node)) {
                flushPending();
                AbstractBookmarkNode changedNode = AbstractBookmarkNode.fromBookmarkNode(node);
                BookmarkFolder parentFolder = BookmarkFolder.find(node.getParent());
                if (notifyListeners) {
                    listeners.onItemChanged(changedNode, parentFolder);
                }
            }
        }

        @Override
        public void bookmarkNodeChildrenReordered(BookmarkNode node) {
            if (isUnderRoot(node)) {
                flushPending();
                BookmarkFolder targetFolder = BookmarkFolder.find(node);
                if (notifyListeners) {
                    // A reorder is reported as a group event for the folder rather than as
                    // per-item moves.
                    listeners.onGroupRemoved(targetFolder);
                }
            }
        }

        /**
         * Handles three cases. A move out of the tracked subtrees is reported as a removal. A move
         * within them is reported as an update with both parents, or as a group event when the
         * parent stays the same. A move into them is treated like an add, using the same rule for
         * holding back the last child.
         */
        @Override
        public void bookmarkNodeMoved(BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex) {
            boolean samePartialMove = true;
            if (isUnderRoot(oldParent)) {
                if (!isUnderRoot(newParent)) {
                    // The node is read from its new position because the move has already happened
                    // natively.
                    BookmarkNode node = BookmarkNode.nativeGetChild(newParent.nativePointer, newIndex);
                    if (isUnderRoot(oldParent)) {
                        flushPending();
                        AbstractBookmarkNode removedNode = AbstractBookmarkNode.fromBookmarkNode(node);
                        BookmarkFolder targetParent = BookmarkFolder.find(oldParent);
                        if (notifyListeners) {
                            listeners.onItemRemoved(removedNode, targetParent);
                        }
                    }
                } else {
                    AbstractBookmarkNode movedNode = AbstractBookmarkNode.fromBookmarkNode(BookmarkNode.nativeGetChild(newParent.nativePointer, newIndex));
                    BookmarkFolder oldParentFolder = BookmarkFolder.find(oldParent);
                    BookmarkFolder newParentFolder = BookmarkFolder.find(newParent);
                    boolean sameParent = oldParentFolder.equals(newParentFolder);
                    boolean parentChanged = !sameParent;
                    // A held node moved to index 0 of its own folder skips the group event. The
                    // held insertion is still reported by the flush that follows.
                    if (!parentChanged && this.pendingInsertion != null && this.pendingInsertion.child.equals(movedNode) && this.pendingInsertion.parent.equals(newParentFolder) && newIndex == 0) {
                        samePartialMove = false;
                    }
                    flushPending();
                    if (notifyListeners) {
                        if (parentChanged) {
                            listeners.onItemUpdated(movedNode, oldParentFolder, newParentFolder);
                        } else if (samePartialMove) {
                            listeners.onGroupRemoved(newParentFolder);
                        }
                    }
                }
            } else if (isUnderRoot(newParent) && isUnderRoot(newParent)) {
                flushPending();
                AbstractBookmarkNode addedNode = AbstractBookmarkNode.fromBookmarkNode(BookmarkNode.nativeGetChild(newParent.nativePointer, newIndex));
                BookmarkFolder newParentFolder2 = BookmarkFolder.find(newParent);
                if (extensiveChange && newParent.getSize() - 1 == newIndex) {
                    pendingInsertion = new PendingInsertion(addedNode, newParentFolder2);
                }
                if (notifyListeners && pendingInsertion == null) {
                    listeners.onItemAdded(addedNode, newParentFolder2);
                }
            }
        }

        @Override
        public void bookmarkNodeRemoved(BookmarkNode parent, int oldIndex, BookmarkNode node) {
            if (isUnderRoot(parent)) {
                flushPending();
                AbstractBookmarkNode removedNode = AbstractBookmarkNode.fromBookmarkNode(node);
                BookmarkFolder targetParent = BookmarkFolder.find(parent);
                if (notifyListeners) {
                    listeners.onItemRemoved(removedNode, targetParent);
                }
            }
        }

        @Override
        public void bookmarkAllUserNodesRemoved() {
            // Removing all user nodes is passed on as a single reset rather than as individual
            // removals.
            flushPending();
            if (notifyListeners) {
                listeners.onReset();
            }
        }

        @Override
        public void extensiveBookmarkChangesBeginning() {
            extensiveChange = true;
        }

        @Override
        public void extensiveBookmarkChangesEnded() {
            // The held insertion is reported before the flag is cleared, so it is never left
            // waiting after the batch ends.
            flushPending();
            this.extensiveChange = false;
            // If the model has a bookmarks bar that is not shown, listeners are told the bar was
            // removed from the root. This happens even when notifyListeners is false.
            if (BookmarkUtils.hasBookmarksBar(BookmarkSyncManager.this.bookmarkModel) && !BookmarkUtils.isBookmarksBarShown(BookmarkSyncManager.this.bookmarkModel)) {
                listeners.onItemRemoved(BookmarkSyncManager.this.getBarFolder(), BookmarkSyncManager.this.getRootFolder());
            }
        }
    }

    /**
     * Holds an added node and its folder until flushPending reports them as an addition.
     */
    public static final class PendingInsertion {
        public final AbstractBookmarkNode child;
        public final BookmarkFolder parent;

        public PendingInsertion(AbstractBookmarkNode child2, BookmarkFolder parent2) {
            this.child = child2;
            this.parent = parent2;
        }
    }
}
