/*
 * Base dialog fragment for creating or editing one bookmark. Subclasses supply the content layout,
 * the default title, input validation and buildBookmark, and this class handles the folder, the
 * title field and saving. newInstance packs arguments, and onCreate turns them back into bookmark
 * and folder, falling back to the root folder. The done button adds a new or transient bookmark
 * and announces it on the EventBus, or moves an existing one into the chosen folder. A storage
 * listener, registered in onCreateView and removed in onDestroyView, drops references to nodes
 * that storage deletes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.opera.android.NewBookmarkAddedEvent;
import com.opera.android.bookmarks.SimpleBookmark;
import com.opera.mini.pro.R;

import java.util.Collection;

public abstract class BookmarkEditFragment extends BaseDialogFragment
        implements SettingsFragment3 {

    /**
     * Inflated into the base container in onCreateView; that layout must contain the
     * bookmark_title and bookmark_parent_folder views, which are looked up and cast.
     */
    public final int contentLayoutId;
    /**
     * Fetched once at construction. The code casts it to BookmarkSyncManager for lookups and
     * listeners and to BookmarkNodeMover for moves, so the returned object must implement both.
     */
    public final TableChangeCallbacks bookmarkStorage =
            AppContext.getBookmarkSyncManager();
    public final BookmarkEditFragment.StorageListener storageListener =
            new BookmarkEditFragment.StorageListener();
    public final TextWatcher titleWatcher =
            new BookmarkEditFragment.TitleWatcher();
    /**
     * Null or transient means saving adds rather than moves; the storage listener may reset it to
     * null while the dialog is open.
     */
    public BookmarkNode2 bookmark;
    public EditText titleEdit;
    /**
     * May become null when storage removes the folder, in which case saving asks folderSource for
     * a replacement.
     */
    public TimestampedItem folder;
    public TextView parentFolderView;
    /**
     * Rebuilt by BookmarkFolderHelper.create whenever folder changes, so it still reflects the
     * last chosen folder after folder is cleared; DEFAULT until a folder is first set.
     */
    public BookmarkFolderHelper folderSource =
            BookmarkFolderHelper.DEFAULT;

    public BookmarkEditFragment(int contentLayoutId_) {
        super(R.layout.input_dialog_fragment_container, 0);
        this.contentLayoutId = contentLayoutId_;
        titleHolder.iconResource = 0;
        titleHolder.showCloseArrow = true;

        // Done handler, wrapped in a DebouncedClickListener constructed with 300; it does nothing
        // while isInputValid() is false, leaving the dialog open.
        DebouncedClickListener listener = new DebouncedClickListener(300) {
            @Override
            public void onThrottledClick(View view) {
                int exitCode = BookmarkEditFragment.this.isInputValid() ? 1 : 0;
                if (exitCode != 0) {
                    if (folder == null) {
                        // The storage listener may have nulled folder; resolveFolder then works
                        // from the helper built for the last chosen folder, or DEFAULT if none was
                        // ever set.
                        folder = folderSource.resolveFolder(bookmarkStorage);
                    }
                    String title = titleEdit.getText().toString();
                    // The subclass builds the node from the typed title; bookmark is passed as it
                    // is and may be null for a new or cleared bookmark.
                    BookmarkNode2 bookmark2 = buildBookmark(title, bookmark);
                    // A bookmark that the storage listener cleared while the dialog was open
                    // counts as new here, so it is added again rather than moved.
                    if (isNewBookmark()) {
                        TableChangeCallbacks storage = bookmarkStorage;
                        TimestampedItem directory = folder;
                        BookmarkSyncManager bookmarkSyncManager =
                                (BookmarkSyncManager)storage;
                        bookmarkSyncManager.addNode(bookmark2, directory);
                        EventBus.dispatchEvent(new NewBookmarkAddedEvent(bookmark2));
                    } else {
                        TableChangeCallbacks storage = bookmarkStorage;
                        TimestampedItem directory = folder;

                        ((BookmarkNodeMover)storage).moveNode(bookmark2, directory);
                    }
                    close();
                }
            }
        };
        titleHolder.setMode(R.string.glyph_actionbar_done, listener);
    }

    /**
     * Fills the caller's fragment with arguments and returns that same instance. Example: a stored
     * bookmark with id 42 in folder 7 gives bookmark-id=42 and bookmark-parent=7; a transient one
     * gives a SimpleBookmark parcelable under bookmark instead of an id.
     */
    public static BookmarkEditFragment newInstance(BookmarkNode2 bookmark, TimestampedItem parentFolder,
            BookmarkEditFragment fragment) {
        final Bundle args = new Bundle();
        if (bookmark != null) {
            if (!BookmarkUtils.isTransient(bookmark)) {
                args.putLong("bookmark-id", bookmark.getId());
            } else {
                args.putParcelable("bookmark",
                        SimpleBookmark.fromBookmark(bookmark));
            }
        }
        if (parentFolder != null) {
            args.putLong("bookmark-parent", parentFolder.getId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimestampedItem f = null;
        Bundle args = this.getArguments();
        // -1 marks an absent id for both keys. Arguments must already be set, as newInstance does,
        // or args is null here.
        long bookmarkId = args.getLong("bookmark-id", -1);
        if (bookmarkId != -1) {
            // For a stored bookmark its current parent wins over any bookmark-parent argument; if
            // the id no longer resolves, bookmark stays null and the root folder is used.
            BookmarkNode2 node =
                    ((BookmarkSyncManager)bookmarkStorage).findNodeById(bookmarkId);
            bookmark = node;
            if (node != null) {
                f = node.getParent();
            }
        } else {
            long parentId = args.getLong("bookmark-parent", -1);
            if (parentId != -1) {
                BookmarkSyncManager bookmarkSyncManager =
                        (BookmarkSyncManager)bookmarkStorage;
                f = (TimestampedItem)bookmarkSyncManager.findNodeById(parentId);
            }
            // Reads back the transient snapshot, which must be a BookmarkNode2 for this cast; with
            // no snapshot it is null and the dialog is in new-bookmark mode.
            bookmark = (BookmarkNode2)args.getParcelable("bookmark");
        }
        if (f == null) {
            BookmarkSyncManager bookmarkSyncManager =
                    (BookmarkSyncManager)bookmarkStorage;
            f = bookmarkSyncManager.getRootFolder();
        }
        // The helper is rebuilt only on a real change; the label update does nothing yet because
        // the view does not exist, and onCreateView repeats it.
        if (this.folder != f) {
            this.folder = f;
            folderSource = BookmarkFolderHelper.create(f);
            updateParentFolderLabel();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onCreateView, so additions and removals stay paired when
        // the view is recreated.
        TableChangeCallbacks storage = this.bookmarkStorage;
        BookmarkEditFragment.StorageListener listener = this.storageListener;
        BookmarkSyncManager manager = (BookmarkSyncManager)storage;
        manager.removeListener(listener);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container,
                        savedInstanceState);
        // Subclass content goes into the container that super.onCreateView has just built.
        inflater.inflate(this.contentLayoutId, this.container);
        this.titleEdit =
                (EditText)this.container.findViewById(R.id.bookmark_title);
        boolean newBookmark = isNewBookmark();
        if (!newBookmark) {
            this.titleEdit.setText(this.getDefaultTitle());
        }

        // Added after the prefill, so the setText above does not trigger it; onViewCreated sets
        // the initial done state instead.
        this.titleEdit.addTextChangedListener(this.titleWatcher);
        this.parentFolderView =
                (TextView)this.container.findViewById(R.id.bookmark_parent_folder);
        updateParentFolderLabel();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear focus and hide the keyboard
                Activity activity = getActivity();
                Window window = activity.getWindow();
                View focusedView = window.getCurrentFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                }

                ViewUtils.hideKeyboardForView(window.getDecorView());

                // The browser starts from the current folder, or from root if storage removed it.
                TimestampedItem startingFolder = folder;
                if (startingFolder == null) {
                    BookmarkSyncManager bookmarkSyncManager =
                            (BookmarkSyncManager)bookmarkStorage;
                    startingFolder = bookmarkSyncManager.getRootFolder();
                }

                BookmarkFolderFragment fragment = BookmarkFolderFragment.
                        createFolderBrowser(startingFolder, R.string
                                                                   .folder_chooser_select_folder_button,
                                2);
                FolderSelectionFilter target2 = new FolderSelectionFilter(bookmark) {
                    @Override
                    public void onFolderSelected(BookmarkNode3.BookmarkFolder folder2) {
                        Fragment host = BookmarkEditFragment.this;
                        // The chosen folder is applied only while the fragment flags isDetached(), isAdded() and
                        // isRemoving() allow it. Otherwise it is dropped.
                        if (!host.isDetached() && host.isAdded()) {
                            if (!BookmarkEditFragment.this.isRemoving()) {
                                TimestampedItem folder3 =
                                        (TimestampedItem)folder2.bookmarkModel;
                                // Picking the same folder changes nothing; a different one
                                // rebuilds folderSource and the label.
                                if (BookmarkEditFragment.this.folder != folder3) {
                                    BookmarkEditFragment.this.folder = folder3;
                                    BookmarkEditFragment.this.folderSource =
                                            BookmarkFolderHelper.create(folder3);
                                    updateParentFolderLabel();
                                }
                            }
                        }
                    }
                };
                fragment.selectionListener = target2;
            }
        };
        this.parentFolderView.setOnClickListener(listener);
        TableChangeCallbacks storage = this.bookmarkStorage;
        ((BookmarkSyncManager)storage).addListener(this.storageListener);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Skipped when restoring from saved state, so a restored dialog is not filled again from
        // arguments.
        if (savedInstanceState == null) {
            Parcelable t =
                    this.getArguments().getParcelable("bookmark");
            // Only the transient-snapshot path stores a bookmark parcelable, so this fills the
            // title for transient bookmarks; the base fillTitle ignores its argument and uses
            // getDefaultTitle().
            if (t instanceof BookmarkNode2) {
                fillTitle((BookmarkNode2)t);
            }
        }

        boolean newBookmark = this.isNewBookmark();
        if (newBookmark) {
            EditText titleEdit = this.titleEdit;

            // The keyboard opens only for a new bookmark whose title is still empty, for example
            // not after fillTitle has supplied text.
            if (titleEdit.getText().length() == 0) {
                ViewUtils.showKeyboardFor(titleEdit);
            }
        }

        View modeView = titleHolder.getModeView();

        modeView.setEnabled(this.isInputValid());
    }

    /**
     * Called from the done handler with the current title and the bookmark being edited, which may
     * be null; the result is what gets added or moved.
     */
    public abstract BookmarkNode2 buildBookmark(String title, BookmarkNode2 target);

    public void fillTitle(BookmarkNode2 bookmark) {
        titleEdit.setText(this.getDefaultTitle());
    }

    public abstract String getDefaultTitle();

    public abstract boolean isInputValid();

    /**
     * Both null and transient count as new, which selects addNode over moveNode and skips the
     * title prefill in onCreateView.
     */
    public final boolean isNewBookmark() {
        BookmarkNode2 bookmark = this.bookmark;
        return bookmark == null || BookmarkUtils.isTransient(bookmark);
    }

    /**
     * Does nothing until both the label view and a folder exist. A folder whose isVisible() is
     * false is shown by its BookmarkUtils path; a visible one shows the bookmarks_dialog_title
     * string.
     */
    public final void updateParentFolderLabel() {
        if (this.parentFolderView != null && folder != null) {
            boolean visible = folder.isVisible();
            if (!visible) {
                TimestampedItem currentFolder = this.folder;
                Context context = this.requireContext();
                String path = BookmarkUtils.getPath(currentFolder, context);
                parentFolderView.setText(path);
            } else {
                TextView parentFolderView = this.parentFolderView;
                int titleResId = R.string.bookmarks_dialog_title;
                parentFolderView.setText(titleResId);
            }
        }
    }

    /**
     * Keeps bookmark and folder from pointing at nodes that storage has deleted; only the
     * references are cleared, and the next save goes through the done handler's fallbacks.
     */
    public class StorageListener extends NoOpListener {
        @Override
        public void onItemsRemoved(Collection<BookmarkNode2> removedItems, TimestampedItem parent) {
            if (folder != null && removedItems.contains(folder)) {
                clearFolder();
            }

            if (bookmark != null && removedItems.contains(bookmark)) {
                clearBookmark();
            }
        }

        @Override
        public void onReset() {
            if (folder != null) {
                clearFolder();
            }
            if (bookmark != null) {
                clearBookmark();
            }
        }

        @Override
        public void onItemRemoved(BookmarkNode2 removedItem, TimestampedItem parent) {
            // removedItem must be non-null; folder and bookmark may be null, since equals(null) is
            // false.
            if (removedItem.equals(folder)) {
                this.clearFolder();
            }
            if (removedItem.equals(bookmark)) {
                this.clearBookmark();
            }
        }

        public final void clearBookmark() {
            bookmark = null;
        }

        public final void clearFolder() {
            folder = null;
        }
    }

    public class TitleWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            Fragment fragment = BookmarkEditFragment.this;
            // The done state is refreshed only while the fragment flags isDetached(), isAdded() and isRemoving() allow it.
            boolean alive = !fragment.isDetached() && fragment.isAdded();
            if (alive && !isRemoving()) {
                View modeView = titleHolder.getModeView();
                boolean inputValid = isInputValid();
                modeView.setEnabled(inputValid);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
    }
}
