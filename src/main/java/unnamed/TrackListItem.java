package unnamed;

/**
 * A row of the free-music track list: one track.
 */
public class TrackListItem extends ListItem2 {
    /** One view type shared by every track row. */
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final TrackInfo2 track;

    public TrackListItem(TrackInfo2 track) {
        this.track = track;
    }

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }
}
