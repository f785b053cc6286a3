package unnamed;

/**
 * Reported when a speed-dial icon arrives for a favorite that is no longer valid; the message is
 * the favorite's snapshot (MiscUtils.buildFavoriteSnapshot).
 */
public class FavoriteBitmapException extends RuntimeException {
    public FavoriteBitmapException(Thumbnail snapshot) {
        super(String.valueOf(snapshot));
    }
}
