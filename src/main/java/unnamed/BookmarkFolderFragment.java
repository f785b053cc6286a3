/*
 * Fragment that browses the bookmark folders held by the bookmark sync manager, wrapping its nodes
 * as BookmarkNode3 folders for the generic BrowserItems browser. createFolderBrowser picks the
 * plain or the input-layout subclass and passes the starting folder id to newInstance. Each view
 * lifetime adds one BookmarkModelListener to the manager in onCreateView and removes it in
 * onDestroyView, so model events reach the browser only while a view exists. The listener redraws
 * the shown folder when it is the affected node, and climbs with goUp out of folders that were
 * removed or can no longer be selected.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.Collection;

public abstract class BookmarkFolderFragment extends BrowserItems<
    BookmarkNode3,
    BookmarkNode3.BookmarkFolder
    > {

  /**
   * Fetched once per fragment instance. Every method below casts it to BookmarkSyncManager, so the
   * app context must supply that type or the casts fail.
   */
  public final TableChangeCallbacks bookmarkModel = AppContext.getBookmarkSyncManager();

  /**
   * The int goes to initActionBar; both subclasses pass a layout resource id.
   */
  public BookmarkFolderFragment(int publicBookmarksFragment) {
    initActionBar(publicBookmarksFragment);
  }

  /**
   * Bit value 2 of position chooses the subclass: position 3 gives an InputFolderBrowserFragment,
   * position 1 a FolderBrowserFragment. A null bookmark yields a null folder id, and i is
   * forwarded to newInstance unchanged.
   */
  public static BookmarkFolderFragment createFolderBrowser(TimestampedItem bookmark, int i, int position) {
    String folderId = bookmark == null ? null : String.valueOf(bookmark.getId());
    BookmarkFolderFragment browser;
    if ((position & 2) == 2) {
      browser = new InputFolderBrowserFragment();
    } else {
      browser = new FolderBrowserFragment();
    }
    newInstance(browser, folderId, i, null);
    return browser;
  }

  @Override
  public BookmarkNode3.BookmarkFolder createFolder(String query, BookmarkNode3.BookmarkFolder parentFolder) {

    // The wrapper's node may be stale; if the manager no longer finds its id, folderHelper
    // resolves a folder that still exists, so addNode below gets a parent the manager knows.
    TimestampedItem parent = (TimestampedItem) parentFolder.bookmarkModel;
    if (((BookmarkSyncManager) bookmarkModel).findNodeById(parent.getId()) == null) { // didn't find node

      parent = parentFolder.folderHelper.resolveFolder(bookmarkModel);
    }

    // The draft folder carries id -1L; what gets wrapped is the node that addNode returns, not
    // this draft.
    SimpleBookmarkFolder folderNode = new SimpleBookmarkFolder(
        -1L,
        query,
        false
    );

    return BookmarkNode3.createFolder(
        (TimestampedItem) ((BookmarkSyncManager) bookmarkModel).addNode(folderNode, parent),
        this.bookmarkModel,
        true
    );
  }

  @Override
  public BookmarkNode3.BookmarkFolder findFolder(String query) {
    // Long.valueOf throws NumberFormatException for a non-numeric or null query.
    final long id = Long.valueOf(query);
    TimestampedItem bookmark = (TimestampedItem) ((BookmarkSyncManager) bookmarkModel).findNodeById(id);

    if (bookmark != null) {
      return BookmarkNode3.createFolder(bookmark, bookmarkModel, true);
    }

    // An unknown id still yields a folder: a placeholder with that id and an empty title, wrapped
    // with false instead of true.
    SimpleBookmarkFolder folder = new SimpleBookmarkFolder(id, "", false);
    return BookmarkNode3.createFolder(folder, bookmarkModel, false);
  }

  @Override
  public BookmarkNode3.BookmarkFolder getRootFolder() {
    return BookmarkNode3.createFolder(
        ((BookmarkSyncManager) bookmarkModel).getRootFolder(),
        bookmarkModel,
        true
    );
  }

  @Override
  public FolderAdapter createAdapter(BookmarkNode3.BookmarkFolder currentFolder) {
    return new FolderEntryHolder(currentFolder);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The listener is added right after the view is built and removed in onDestroyView, giving one
    // registration per view.
    View root = super.onCreateView(inflater, container, savedInstanceState);
    ((BookmarkSyncManager) bookmarkModel).addListener(listener);

    // The inflated layout must contain an actionbar view; only its end padding is replaced, by the
    // title end-padding dimension.
    View actionbar = root.findViewById(com.opera.mini.pro.R.id.actionbar);
    actionbar.setPaddingRelative(
        actionbar.getPaddingStart(),
        actionbar.getPaddingTop(),
        getResources().getDimensionPixelSize(com.opera.mini.pro.R.dimen.action_bar_title_padding_end),
        actionbar.getPaddingBottom()
    );
    return root;
  }

  @Override
  public String getRootTitle() {
    return getString(com.opera.mini.pro.R.string.bookmarks_fragment_title);
  }

  @Override
  public void onDestroyView() {
    ((BookmarkSyncManager) bookmarkModel).removeListener(listener);
    // Removing the listener first stops model callbacks before the parent's view teardown runs.
    super.onDestroyView();
  }

  @Override
  public boolean isValidFolderName(String name) {
    // Rejects null and empty names only; a name of spaces passes.
    return !TextUtils.isEmpty(name);
  }

  public static class FolderBrowserFragment extends BookmarkFolderFragment {
    public FolderBrowserFragment() {
      super(com.opera.mini.pro.R.layout.folder_browser);
    }

    @Override
    public FolderAdapter createAdapter(BookmarkNode3.BookmarkFolder currentFolder) {
      return new FolderEntryHolder(currentFolder);
    }
  }

  public static class InputFolderBrowserFragment extends BookmarkFolderFragment {
    public InputFolderBrowserFragment() {
      super(com.opera.mini.pro.R.layout.input_folder_browser);
    }

    @Override
    public FolderAdapter createAdapter(BookmarkNode3.BookmarkFolder currentFolder) {
      return new FolderEntryHolder(currentFolder);
    }
  }

  /**
   * Row adapter for folder_browser_entry rows; its only override picks the icon glyph by node
   * type.
   */
  public class FolderEntryHolder extends BrowserItems<BookmarkNode3, BookmarkNode3.BookmarkFolder>.FolderAdapter {
    public FolderEntryHolder(BookmarkNode3.BookmarkFolder currentFolder) {
      super(currentFolder,
          com.opera.mini.pro.R.layout.folder_browser_entry, null);
    }

    @Override
    public int getIconRes(BookmarkNode3 item) {
      // Ordinal 1 is a folder, ordinal 0 a bookmark.
      switch (item.getType().ordinal()) {
        // Special folders get the bookmarks-bar glyph, other folders the plain folder glyph.
        case 1:
          TimestampedItem bookmark = (TimestampedItem) item.bookmarkModel;
          return (!BookmarkUtils.isSpecialFolder(bookmark))
              ? com.opera.mini.pro.R.string.glyph_bookmark_folder
              : com.opera.mini.pro.R.string.glyph_bookmark_bookmarks_bar;
        case 0:
          return com.opera.mini.pro.R.string.glyph_bookmark_item;
        default:
          // Any other type returns 0 rather than a resource id.
          return 0;
      }
    }
  }

  public class BookmarkModelListener extends NoOpListener {

    @Override
    public void onReset() {
      // A model reset moves the browser one level up, but only when a folder is shown.
      if (currentFolder != null) {
        goUp();
      }
    }

    @Override
    public void onItemRemoved(BookmarkNode2 node, TimestampedItem parent) {
      if (currentFolder != null && node.equals(currentFolder.bookmarkModel)) {
        // Leave the current folder when it has been removed.
        goUp();
      }
      // This runs after any goUp, so it compares the parent against the folder now shown and keeps
      // climbing past unselectable ones.
      updateCurrentFolder(parent);
    }


    @Override
    public void onItemsMoved(Collection<BookmarkNode2> nodes,
                  TimestampedItem oldParent,
                  TimestampedItem newParent) {
      // On a move, both the old and the new parent are refreshed.
      updateCurrentFolder(oldParent);
      updateCurrentFolder(newParent);
    }

    @Override
    public void onItemUpdated(BookmarkNode2 node, TimestampedItem oldParent,
                  TimestampedItem newParent) {
      updateCurrentFolder(oldParent);
      updateCurrentFolder(newParent);
    }

    @Override
    public void onItemAdded(BookmarkNode2 node, TimestampedItem parent) {
      updateCurrentFolder(parent);
    }

    @Override
    public void onItemsRemoved(Collection<BookmarkNode2> nodes, TimestampedItem parent) {
      if (currentFolder != null && nodes.contains(currentFolder.bookmarkModel)) {
        // Leave the current folder when it has been removed.
        goUp();
      }
      updateCurrentFolder(parent);
    }

    /**
     * If the shown folder is the affected node it is redrawn; then goUp repeats while the current
     * folder is non-null and not selectable, rereading currentFolder after each step. Example:
     * shown folder C inside B inside root, with B and C no longer selectable, takes two goUp calls
     * and ends at root.
     */
    public final void updateCurrentFolder(TimestampedItem affectedNode) {
      BookmarkNode3.BookmarkFolder folder = currentFolder;
      if (folder != null
          && folder.bookmarkModel.equals(affectedNode)) {
        refreshViews();
      }
      while (folder != null && !canSelect(folder)) {
        goUp();
        folder = currentFolder;
      }
    }
  }

  public final BookmarkModelListener listener = new BookmarkModelListener();
}
