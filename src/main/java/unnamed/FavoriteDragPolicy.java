package unnamed;

/** Lets any favorite be moved to any position of the grid. */
public final class FavoriteDragPolicy implements DragItemAdapter.Policy<FavoriteItem> {
    public static final FavoriteDragPolicy INSTANCE = new FavoriteDragPolicy();

    @Override
    public boolean canMove(FavoriteItem item, int position) {
        return true;
    }
}
