package unnamed;

/**
 * Base of the events about one favorite (shown, clicked, activated, removed) that the favorites
 * UI posts on the event bus; item is the favorite, or null for an event that is about none.
 */
public abstract class FavoriteOperation {
    public final FavoriteItem item;

    public FavoriteOperation(FavoriteItem item) {
        this.item = item;
    }
}
