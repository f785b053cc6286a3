/*
 * Row view holder for a playlist item that passes the playlist's appId to the base row and reports
 * a fixed view type.
 */
package unnamed;

public class ContentItemViewHolder extends BaseItemRow {

    /**
     * Assigned once when the class loads, so every instance returns the same id.
     */
    public static final int ITEM_TYPE = NotificationHelper.nextId();

    public ContentItemViewHolder(final NewsFeedController controller, final Playlist2 playlist, final Renderer renderer, int index) {
        super(controller, playlist, playlist.appId, renderer, index);

    }

    @Override
    public int getViewType() {
        return ITEM_TYPE;
    }
}
