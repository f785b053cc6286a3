/*
 * Builds one row that wraps, in track order, an inline video presenter for each VideoCard among a
 * playlist's tracks and hands that list to a Renderer as its items. The constructor arguments are
 * also kept in fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The "double_videos" row: the (at most two) videos of a story set side by side, as a section of
 * the set's inline video rows.
 */
public class DoubleVideosItem extends BaseItemRow {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final PresenterFactory presenterFactory;
    public final VideoPlayer player;
    public final ListItem2.ViewListener listener;
    public final AppConfig pageType;

    public DoubleVideosItem(NewsFeedController controller, Playlist2 playlist, PresenterFactory presenterFactory,
                            VideoPlayer player, ListItem2.ViewListener listener, AppConfig pageType) {
        // The list is built by a static helper because it must exist inside the super call, before
        // any field of this row is assigned.
        super(controller, playlist, playlist.appId, new Renderer(new ItemListData(videos(controller, playlist,
                presenterFactory, player, listener, pageType), null, new FollowingVideosFeed.VideoItemViewFactory()), null, null), 0);
        this.presenterFactory = presenterFactory;
        this.player = player;
        this.listener = listener;
        this.pageType = pageType;
    }

    static List<ListItem2> videos(NewsFeedController controller, Playlist2 playlist, PresenterFactory presenterFactory,
                                  VideoPlayer player, ListItem2.ViewListener listener, AppConfig pageType) {
        List<ListItem2> videos = new ArrayList<>();
        // Tracks that are not VideoCard are skipped, so a playlist without videos gives an empty
        // list rather than an error.
        for (NewsFeedItem track : playlist.tracks) {
            if (track instanceof VideoCard) {
                videos.add(new InlineVideoPresenter(controller, (VideoCard) track, presenterFactory, player, null, listener, null, pageType, false));
            }
        }
        return videos;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
