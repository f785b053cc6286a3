/*
 * Feed row subclass whose view type comes from a single id shared by every instance.
 */
package unnamed;

public class DisplayTask extends BaseItemRow {

    /**
     * Taken once at class initialisation, so every DisplayTask reports the same view type.
     */
    public static final int typeId = NotificationHelper.nextId();

    public DisplayTask(NewsFeedController source, Playlist2 playlist, Renderer target,
            int position) {
        // Reads playlist.appId before the super call completes, so playlist must not be null.
        super(source, playlist, playlist.appId, target, position);
    }

    @Override
    public int getViewType() {
        return typeId;
    }
}
