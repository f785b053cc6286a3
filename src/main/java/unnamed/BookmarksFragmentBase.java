package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.opera.mini.pro.R;

import java.util.Stack;

/**
 * The bookmarks screen's frame: a list of one folder's bookmarks under the action bar, and the
 * stack of folders opened from the root, each with its list's scroll state.
 */
public abstract class BookmarksFragmentBase extends BaseDialogFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ListStateHost {
    public final TableChangeCallbacks model = AppContext.getBookmarkSyncManager();
    public final ContextualActionBar actionBar = this.layoutHelper.actionBarConfig;
    public final Stack<FolderEntry> folderStack = new Stack<>();
    public ListView listView;
    public BookmarkAdapter adapter;

    public BookmarksFragmentBase() {
        super(R.layout.dialog_fragment_container, R.string.bookmarks_fragment_title);
    }

    public abstract BookmarkAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        inflater.inflate(R.layout.bookmarks_fragment, this.container, true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.bookmark_list_view);
        adapter = createAdapter();
        ((BookmarkSyncManager) model).addListener(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        if (folderStack.isEmpty()) {
            folderStack.push(new FolderEntry(((BookmarkSyncManager) model).getRootFolder()));
        }
        showFolder();
    }

    @Override
    public void onDestroyView() {
        ((BookmarkSyncManager) model).removeListener(adapter);
        listView = null;
        super.onDestroyView();
    }

    /** Shows the folder on top of the stack, at the scroll position it had. */
    public void showFolder() {
        FolderEntry entry = folderStack.peek();
        adapter.currentFolder = entry.folder;
        adapter.invalidate();
        actionBar.setTitle(BookmarkUtils.getFolderTitle(entry.folder, getResources()));
        if (entry.listState != null) {
            listView.onRestoreInstanceState(entry.listState);
        }
    }

    public TimestampedItem getCurrentFolder() {
        return folderStack.isEmpty() ? null : folderStack.peek().folder;
    }

    /** The folder under the current one in the stack; null at the root. */
    public TimestampedItem getParentFolder() {
        int size = folderStack.size();
        return size > 1 ? folderStack.get(size - 2).folder : null;
    }

    @Override
    public PageState getPageState() {
        return folderStack.isEmpty() ? null : folderStack.peek();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        closeFragment();
    }

    /** Leaves the open folder for its parent; at the root, closes the screen. */
    public void closeFragment() {
        if (folderStack.size() > 1) {
            folderStack.pop();
            showFolder();
            return;
        }
        onClose();
        close();
    }

    /** The menu key; false when the screen has no menu. */
    public boolean onMenuPressed() {
        return false;
    }

    /** Runs before the screen closes. */
    public void onClose() {
    }

    /** One opened folder and its list's scroll state. */
    public static class FolderEntry extends ListStateHost.PageState {
        public final TimestampedItem folder;

        public FolderEntry(TimestampedItem folder) {
            this.folder = folder;
        }
    }
}
