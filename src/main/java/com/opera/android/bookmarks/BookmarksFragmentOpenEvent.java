package com.opera.android.bookmarks;

/**
 * Posted each time the bookmarks screen opens.
 */
public class BookmarksFragmentOpenEvent {
}
