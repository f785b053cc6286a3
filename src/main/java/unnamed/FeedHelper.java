package unnamed;

/** What the feeds share when one of them leaves the screen. */
public final class FeedHelper {
    private FeedHelper() {
    }

    /** A hidden feed plays no clips: every clip player stops. */
    public static void onFeedHidden() {
        VideoManager manager = VideoManager.instance;
        if (manager == null) {
            return;
        }
        for (ClipPlayer player : manager.players.values()) {
            player.stop();
        }
    }
}
