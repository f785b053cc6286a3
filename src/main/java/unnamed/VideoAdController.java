package unnamed;

/**
 * The ad controller behind a VideoPlayerView (its FullscreenListener): it hears the view's video
 * events and reacts when playback fails or fullscreen ends while it waits for that. The concrete
 * controller of an ad format says what the reactions do.
 */
public abstract class VideoAdController implements VideoPlayerView.FullscreenListener {
    public VideoEventListener videoEventListener;
    public boolean errorReported;
    public boolean pendingAfterFullscreen;

    public abstract void onPlaybackError();

    public abstract void onFullscreenExited();

    public interface VideoEventListener {
        void onEvent(VideoEvent event);
    }
}
