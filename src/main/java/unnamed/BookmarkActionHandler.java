package unnamed;

/**
 * The side that acts on a chosen bookmark; BookmarkOpener is made for it to open the bookmark's url.
 */
public interface BookmarkActionHandler {
}
