package unnamed;

/** Hooks of the video controls for the page that shows them. */
public final class VideoControl {
    private VideoControl() {
    }

    /** Asked before the controls act on a tap; returning true means the page handled it. */
    public interface PlaybackListener {
        boolean onPlayStarted();

        boolean onPlayResumed();

        boolean onPlayPaused();

        boolean onFullscreenRequested();
    }
}
