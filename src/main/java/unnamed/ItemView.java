/*
 * List row whose view type comes from one NotificationHelper.nextId() call at class load, so every
 * instance shares it.
 */
package unnamed;

public class ItemView extends BaseItemRow {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    public ItemView(NewsFeedController newsFeedController, Playlist2 playlist, Renderer renderer, int index) {
        super(newsFeedController, playlist, playlist.appId, renderer, index);
    }
}
