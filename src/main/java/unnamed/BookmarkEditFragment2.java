/*
 * Edits or creates a single URL bookmark, adding a URL field to the title field the parent edit
 * screen provides. onCreateView picks a new-item or edit-item title, fills the URL from the
 * existing bookmark when editing, and hooks the URL field to the same text watcher as the title.
 * Input counts as valid only while the URL field is non-empty, and buildBookmark turns the typed
 * name and URL into a bookmark item.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.mini.pro.R;

public class BookmarkEditFragment2 extends BookmarkEditFragment {

    public EditText urlInput;

    public BookmarkEditFragment2() {
        super(R.layout.bookmark_item_edit_table);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (isNewBookmark()) {
            this.titleHolder.setTitle(getString(R.string.bookmarks_edit_fragment_title_new_item));
        } else {
            this.titleHolder.setTitle(getString(R.string.bookmarks_edit_fragment_title_edit_item));
        }

        this.urlInput = (EditText) this.container.findViewById(R.id.bookmark_url);
        if (!isNewBookmark()) {
            this.urlInput.setText(((BookmarkItemNode) this.bookmark).getUrl().value);
        }
        // URL edits are reported to titleWatcher as well, not only title edits.
        this.urlInput.addTextChangedListener(this.titleWatcher);
        this.titleEdit.setHint(R.string.bookmarks_title_hint);
        this.urlInput.setHint(R.string.bookmarks_url_hint);
        return view;
    }

    @Override
    public void fillTitle(BookmarkNode2 node) {
        this.titleEdit.setText(getDefaultTitle());
        this.urlInput.setText(((BookmarkItemNode) node).getUrl().value);
    }

    @Override
    public String getDefaultTitle() {
        return ((BookmarkItemNode) this.bookmark).getTitle();
    }

    @Override
    public boolean isInputValid() {
        return !TextUtils.isEmpty(this.urlInput.getText().toString());
    }

    @Override
    public BookmarkNode2 buildBookmark(String name, BookmarkNode2 node) {
        String url = this.urlInput.getText().toString();
        // With no existing node the item is created without an id; otherwise the old node's id is
        // carried over to the new item.
        if (node == null) {
            return SimpleBookmarkItem.createWithoutId(name, url);
        }
        return SimpleBookmarkItem.createWithId(((BookmarkItemNode) node).getId(), name, url);
    }
}
