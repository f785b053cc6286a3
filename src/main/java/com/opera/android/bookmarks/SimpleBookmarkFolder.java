/*
 * A folder snapshot holding an expanded flag and a mutable list of child snapshots, handed out
 * only as a read-only view. It is built by a deep copy that recurses through the source folder's
 * items or by a shallow copy without children.
 */
package com.opera.android.bookmarks;

import android.annotation.SuppressLint;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BookmarkNode2;
import unnamed.TimestampedItem;

@SuppressLint("ParcelCreator")
public final class SimpleBookmarkFolder extends SimpleBookmark implements TimestampedItem {
    public final boolean expanded;
    public final List<BookmarkNode2> children = new ArrayList<>();

    public SimpleBookmarkFolder(long id, String title, boolean expanded) {
        super(id, title, true);
        this.expanded = expanded;
    }

    /**
     * The title comes from the argument, not from the folder, and the expanded flag from
     * isVisible.
     */
    public static SimpleBookmarkFolder deepCopy(TimestampedItem folder, String title) {
        final SimpleBookmarkFolder copy = new SimpleBookmarkFolder(
                folder.getId(),
                title,
                folder.isVisible()
        );

        for (BookmarkNode2 bookmark : folder.getItems()) {
            copy.children.add(SimpleBookmark.fromBookmark(bookmark));
        }

        return copy;
    }

    /**
     * Copies id, title and visibility only; children stays empty.
     */
    public static SimpleBookmarkFolder shallowCopy(TimestampedItem folder) {
        return new SimpleBookmarkFolder(folder.getId(), folder.getTitle(), folder.isVisible());
    }

    @Override
    public boolean isVisible() {
        return expanded;
    }

    @Override
    public List<BookmarkNode2> getItems() {
        return Collections.unmodifiableList(children);
    }

    /**
     * Always returns 0.
     */
    public long getDateModified() {
        return 0;
    }

    /**
     * Appends the expanded flag after the base fields, the order CREATOR reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(expanded ? 1 : 0);
    }
}
