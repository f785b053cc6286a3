package unnamed;

/** Drives a video's player for its controls view, and knows whether the user is seeking. */
public class VideoPlayerController {
    public final SettingsStore2 player;
    public final Controls controls;
    public boolean seeking;

    public VideoPlayerController(SettingsStore2 player, Controls controls) {
        this.player = player;
        this.controls = controls;
    }

    /** Shows the player's position on the controls. */
    public void updateProgress() {
        controls.setProgress(player.getCurrentPosition(), player.getDuration());
    }

    /** Shows the controls when they are hidden, else hides them (a tap on the swipe-seek view). */
    public void toggleControls() {
        controls.toggleVisibility();
    }

    /** The controls view of the player. */
    public interface Controls {
        void onSeekStarted();

        void toggleVisibility();

        void setProgress(long position, long duration);
    }

    /** What a swipe-seek view seeks in (SwipeSeekView.seekTarget). */
    public class SeekCallback {
        public final VideoPlayerController owner = VideoPlayerController.this;
    }
}
