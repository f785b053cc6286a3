package com.opera.android;

import unnamed.BookmarkNode2;

/**
 * This event is dispatched when a new bookmark is added
 */
public class NewBookmarkAddedEvent {
    /**
     * The node argument is not stored; the event carries no data.
     */
    public NewBookmarkAddedEvent(BookmarkNode2 node) {
    }
}
