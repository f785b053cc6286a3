package unnamed;

/** The "top_news_group" row: a story set shown as a section under its name. */
public class TopNewsItem extends BaseItemRow {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final String sourceName;

    public TopNewsItem(NewsFeedController controller, Playlist2 playlist, String name, Renderer renderer, String sourceName, int index) {
        super(controller, playlist, name, renderer, index);
        this.sourceName = sourceName;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
