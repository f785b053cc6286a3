/*
 * Wraps a bookmark node for display in a list and pairs it with a NodeType that fixes whether the
 * row can be selected or edited and which glyph and title it shows. Callers set the mutable
 * visibility, expansion, selection and owner fields. The parent-folder row takes its title from a
 * string resource. Other rows get theirs from BookmarkUtils, which takes the item or folder path
 * from the node's own isFolder rather than from the type. AndroidBookmark changes only the glyph,
 * depending on whether the bookmark was imported.
 */
package unnamed;

import android.content.res.Resources;

import com.opera.mini.pro.R;

public class BookmarkItemRecord {
    public final NodeType type;
    public BookmarkNode2 data;
    public boolean visible;
    public boolean expanded;
    public BookmarkActions owner;
    public boolean selected;

    public BookmarkItemRecord(BookmarkNode2 data, NodeType type) {
        this.data = data;
        this.type = type;
    }

    public static BookmarkItemRecord ofNormal(BookmarkNode2 node) {
        return new BookmarkItemRecord(node, NodeType.NORMAL);
    }

    public boolean isSelectable() {
        return type.selectable;
    }

    public boolean isEditable() {
        // Non-folder types are editable, and among folders only the bookmarks bar is. So
        // PARENT_FOLDER, ANDROID_BOOKMARKS_FOLDER and HEADER give false, while NORMAL gives true.
        return !type.folder || type == NodeType.BOOKMARKS_BAR_FOLDER;
    }

    public int getTitleRes() {

        // Ordinals: 1 parent folder, 2 android bookmarks folder, 3 bookmarks bar folder
        int i = type.ordinal();
        // These branches test ordinals, so reordering the NodeType constants silently changes
        // which glyph each type gets. NORMAL, ANDROID_BOOKMARK and HEADER fall through to the
        // folder check on the node.
        if(i != 1) {
            if(i != 2) {
                if(i != 3) {
                    if(!isFolder()) {
                        return R.string.glyph_bookmark_item;
                    } else {
                        return R.string.glyph_bookmark_folder;
                    }
                } else {
                    return R.string.glyph_bookmark_bookmarks_bar;
                }
            } else {
                return R.string.glyph_bookmark_android;
            }
        } else {
            return R.string.glyph_bookmark_parent_folder;
        }
    }

    public String getTitle(Resources resources) {
        if(type == NodeType.PARENT_FOLDER)
            return resources.getString(R.string.tree_browser_parent_folder_label);
        // The node decides here, not the type. Non-folder data must be a BookmarkItemNode and
        // folder data a TimestampedItem, or the cast throws ClassCastException.
        if(!isFolder()) {
            return BookmarkUtils.getItemTitle((BookmarkItemNode) data);
        } else {
            return BookmarkUtils.getFolderTitle((TimestampedItem) data, resources);
        }
    }

    public boolean isFolder() {
        return data.isFolder();
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(!(o instanceof BookmarkItemRecord))
            return false;
        else {
            o = (BookmarkItemRecord) o;
            // Only the type and the node id are compared, so two records that wrap different node
            // objects with the same id and type are equal.
            if(type != ((BookmarkItemRecord) (o)).type || data.getId() != ((BookmarkItemRecord) (o)).data.getId())
                return false;
            else
                return true;
        }
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + data.hashCode();
    }

    public static enum NodeType {
        NORMAL(true),
        PARENT_FOLDER(false, true),
        ANDROID_BOOKMARKS_FOLDER(false, true),
        BOOKMARKS_BAR_FOLDER(true, true),
        ANDROID_BOOKMARK(false),
        HEADER(false, true);

        public final boolean selectable;
        public final boolean folder;

        NodeType(boolean selectable, boolean folder) {
            this.selectable = selectable;
            this.folder = folder;
        }

        /**
         * Types built with one flag are never folders.
         */
        NodeType(boolean selectable) {
            this.selectable = selectable;
            folder = false;
        }
    }

    public static class AndroidBookmark extends BookmarkItemRecord {
        public final boolean imported;

        public AndroidBookmark(BookmarkNode2 data, boolean imported) {
            super(data, NodeType.ANDROID_BOOKMARK);
            this.imported = imported;
        }

        @Override
        public int getTitleRes() {
            // Only an imported Android bookmark gets the ordinary item glyph.
            if(imported)
                return R.string.glyph_bookmark_item;
            else
                return R.string.glyph_bookmark_not_imported;
        }
    }
}
