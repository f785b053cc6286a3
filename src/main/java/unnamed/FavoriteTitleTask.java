package unnamed;

/**
 * Reported when a speed dial tile asks for the title of a favorite that is no longer alive. It
 * carries a snapshot of the favorite's state at that moment (null when there was no favorite).
 */
public class FavoriteTitleTask extends RuntimeException {
    public final Thumbnail snapshot;

    public FavoriteTitleTask(Thumbnail snapshot) {
        super("Title of a favorite that is not alive: " + snapshot);
        this.snapshot = snapshot;
    }
}
