package unnamed;

/** The "double_videos" row: the (at most two) videos of a story set side by side. */
public class DoubleVideosItem extends ListItem2 {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final NewsFeedController controller;
    public final Playlist2 playlist;
    public final PresenterFactory presenterFactory;
    public final VideoPlayer player;
    public final ListItem2.ViewListener listener;
    public final AppConfig pageType;

    public DoubleVideosItem(NewsFeedController controller, Playlist2 playlist, PresenterFactory presenterFactory,
                            VideoPlayer player, ListItem2.ViewListener listener, AppConfig pageType) {
        this.controller = controller;
        this.playlist = playlist;
        this.presenterFactory = presenterFactory;
        this.player = player;
        this.listener = listener;
        this.pageType = pageType;
    }

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }
}
