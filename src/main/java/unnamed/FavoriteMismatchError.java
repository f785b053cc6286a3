package unnamed;

/**
 * Reported when a favorite's thumbnail loader is told about a change of another favorite than the
 * one it loads for. It carries the event, snapshots of both favorites and whether their ids match.
 */
public class FavoriteMismatchError extends RuntimeException {
    public final FreeMusicFooterItem.BookmarkEvent event;
    public final Thumbnail updated;
    public final Thumbnail expected;
    public final boolean sameId;

    public FavoriteMismatchError(FreeMusicFooterItem.BookmarkEvent event, Thumbnail updated, Thumbnail expected, boolean sameId) {
        super("Change " + event + " of favorite " + updated + " reached the loader of " + expected
                + (sameId ? " (same id)" : " (other id)"));
        this.event = event;
        this.updated = updated;
        this.expected = expected;
        this.sameId = sameId;
    }
}
