package unnamed;

/**
 * Base of the events about one favorite (shown, clicked, activated, removed) that the favorites
 * UI posts on the event bus; favorite is the item, or null for an event that is about none.
 */
public abstract class FavoriteOperation {
    public final FavoriteItem favorite;

    public FavoriteOperation(FavoriteItem item) {
        this.favorite = item;
    }
}
