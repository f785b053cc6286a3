package unnamed;

/** The "video_slides" row: the set's videos shown as slides in a section of their own. */
public class VideoSlidesItem extends BaseItemRow {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public VideoSlidesItem(NewsFeedController controller, Playlist2 playlist, Renderer renderer, int index) {
        super(controller, playlist, playlist.appId, renderer, index);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
