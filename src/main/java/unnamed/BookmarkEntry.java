package unnamed;

import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkNode;

public class BookmarkEntry extends AbstractBookmarkNode implements BookmarkItemNode {

    public AddressInfo cachedUrl;

    public BookmarkEntry(BookmarkNode root) {
        super(root);
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public AddressInfo getUrl() {
        // Re-resolve only when the native URL no longer matches the cached entry's name, so the
        // search-engine lookup runs once per URL change.
        if (cachedUrl == null || !cachedUrl.name.equals(BookmarkNode.nativeGetUrl(bookmarkNode.nativePointer).toString())) {
            cachedUrl = AppUtils.findSearchEngineMatch(BookmarkNode.nativeGetUrl(bookmarkNode.nativePointer));
        }

        return cachedUrl;
    }

    @Override
    public String getTypeName() {
        String title = getTitle();
        // A null or empty title falls back to the URL's value.
        return TextUtils.isEmpty(title) ?
                abbreviateTitle(getUrl().value) : abbreviateTitle(title);
    }
}
