package unnamed;

/** Posted when the bookmarks screen goes away. */
public class BookmarksFragmentCloseEvent {
}
