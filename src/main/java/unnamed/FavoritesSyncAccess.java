package unnamed;

/**
 * Tag type of the second argument of ClipHolderDetailTags.BusSubscriber; callers pass null.
 */
public final class FavoritesSyncAccess {
    private FavoritesSyncAccess() {
    }
}
