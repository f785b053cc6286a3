/*
 * Edit screen for bookmark folders built on BookmarkEditFragment: it shows a heading for a new or
 * an existing folder and refuses an empty title. When saving, buildBookmark creates a new folder
 * with id -1 if there is no existing node. Otherwise it deep-copies the existing folder under the
 * chosen title.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

public class BookmarkFolderEditFragment extends BookmarkEditFragment {
    public BookmarkFolderEditFragment() {
        super(com.opera.mini.pro.R.layout.bookmark_folder_edit_table);
    }

    @Override
    public BookmarkNode2 buildBookmark(String title, BookmarkNode2 bookmarkNode2) {
        String folderTitle;
        // A null node means a new folder, so one is created from the typed title with id -1 and
        // the false flag.
        if (bookmarkNode2 == null) {
            return new SimpleBookmarkFolder(-1L, title, false);
        }
        // If the typed title still equals the default folder title, the copy keeps the node's
        // current title. For example, leaving the default text unchanged keeps the folder's own
        // title.
        if (getDefaultTitle().equals(title)) {
            folderTitle = bookmarkNode2.getTitle();
        } else {
            folderTitle = title;
        }
        return SimpleBookmarkFolder.deepCopy((TimestampedItem) bookmarkNode2, folderTitle);
    }

    @Override
    public String getDefaultTitle() {
        return BookmarkUtils.getFolderTitle((TimestampedItem) this.bookmark, getResources());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (isNewBookmark()) {
            this.titleHolder.setTitle(getString(com.opera.mini.pro.R.string.bookmarks_edit_fragment_title_new_folder));
            this.titleEdit.setText(getString(com.opera.mini.pro.R.string.folder_chooser_default_new_folder_name));
        } else {
            this.titleHolder.setTitle(getString(com.opera.mini.pro.R.string.bookmarks_edit_fragment_title_edit_folder));
        }
        return onCreateView;
    }

    @Override
    public boolean isInputValid() {
        return !TextUtils.isEmpty(this.titleEdit.getText());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The whole prefilled title is selected before the base class finishes setting up the
        // view, so typing replaces it.
        this.titleEdit.selectAll();
        super.onViewCreated(view, bundle);
    }
}
