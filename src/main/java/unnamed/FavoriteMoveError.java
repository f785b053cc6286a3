package unnamed;

/**
 * Reported when a move event names a favorite that its source folder does not hold. It carries the
 * favorite's id and snapshots of the source and target folders.
 */
public class FavoriteMoveError extends RuntimeException {
    public final long id;
    public final Thumbnail source;
    public final Thumbnail target;

    public FavoriteMoveError(long id, Thumbnail source, Thumbnail target) {
        super("Favorite " + id + " not found in " + source + " when moving to " + target);
        this.id = id;
        this.source = source;
        this.target = target;
    }
}
