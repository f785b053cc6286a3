package unnamed;

/**
 * Reported when a thumbnail arrives for a favorite that has been detached in the meantime. It
 * carries a snapshot of the favorite's state at that moment.
 */
public class DetachedFavoriteError extends RuntimeException {
    public final Thumbnail snapshot;

    public DetachedFavoriteError(Thumbnail snapshot) {
        super("Thumbnail of a detached favorite: " + snapshot);
        this.snapshot = snapshot;
    }
}
