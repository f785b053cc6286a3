/*
 * A bookmark snapshot that adds an AddressInfo URL to the base fields and writes the URL's value
 * string last in the parcel.
 */
package com.opera.android.bookmarks;

import android.annotation.SuppressLint;
import android.os.Parcel;

import unnamed.AddressInfo;
import unnamed.BookmarkItemNode;

@SuppressLint("ParcelCreator")
public final class SimpleBookmarkItem extends SimpleBookmark implements BookmarkItemNode {
    public final AddressInfo url;

    public SimpleBookmarkItem(long id, String title, AddressInfo url) {
        super(id, title, false);
        this.url = url;
    }

    public static SimpleBookmarkItem createWithId(long id, String title, String url) {
        return new SimpleBookmarkItem(id, title, new AddressInfo(url));
    }

    /**
     * Uses -1 as the id, and since equality goes by id, any two items made this way compare equal.
     */
    public static SimpleBookmarkItem createWithoutId(String title, String url) {
        return createWithId(-1L, title, url);
    }

    @Override
    public AddressInfo getUrl() {
        return url;
    }

    /**
     * CREATOR wraps this string back in a new AddressInfo; a null url throws NullPointerException
     * here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url.value);
    }
}
