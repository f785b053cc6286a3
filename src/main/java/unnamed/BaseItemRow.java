package unnamed;

/**
 * A feed row that shows a story set's items in a section of its own: it keeps the feed's
 * controller, the set, the row's content key, the section's renderer and the row's position.
 */
public abstract class BaseItemRow extends ListItem2 {
    public final NewsFeedController controller;
    public final Playlist2 playlist;
    public final String contentKey;
    public final Renderer renderer;
    public final int index;

    public BaseItemRow(NewsFeedController controller, Playlist2 playlist, String contentKey, Renderer renderer,
                       int index) {
        this.controller = controller;
        this.playlist = playlist;
        this.contentKey = contentKey;
        this.renderer = renderer;
        this.index = index;
    }

    /** The row's view type. */
    @Override
    public int countChildren() {
        return getViewType();
    }

    public abstract int getViewType();
}
