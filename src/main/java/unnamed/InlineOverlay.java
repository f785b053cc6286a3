package unnamed;

import android.os.SystemClock;

/**
 * Reports one feed video's playback to the news event log (the video queue): pauses, going
 * fullscreen, and the stop with the time played, tagged with the page it plays on.
 */
public class InlineOverlay {
    public final NewsFeedController controller;
    public final MediaItem item;
    public final AppConfig page;
    /** The player's last reported position, in milliseconds. */
    public int position;
    /** Milliseconds played before the current run. */
    public long playedTime;
    /** Uptime when the current run started, or -1 while not playing. */
    public long playingSince = -1;

    public InlineOverlay(NewsFeedController controller, MediaItem item, AppConfig page) {
        this.controller = controller;
        this.item = item;
        this.page = page;
    }

    public void onFullscreenChanged(int position, boolean fullscreen) {
        this.position = position;
        if (fullscreen) {
            addEvent(new NewsFeedEventLogger.FullscreenEvent(item, position));
        }
    }

    public void onStateChanged(int position, VideoPlayer.PlayerState state, PlayerHandle.ErrorCause reason) {
        this.position = position;
        switch (state) {
            case PLAYING:
                if (playingSince < 0) {
                    playingSince = SystemClock.uptimeMillis();
                }
                break;
            case PAUSED:
                stopClock();
                addEvent(new NewsFeedEventLogger.PauseEvent(item, position));
                break;
            case FINISHED:
                reportPlayback(position, null);
                break;
            case FAILED:
                reportPlayback(position, reason != null ? reason.name() : state.name());
                break;
            default:
                break;
        }
    }

    public void onPositionReported(int position) {
        this.position = position;
    }

    /** Reports the stop with the time played so far, which then starts again from 0. */
    public void reportPlayback(long position, String failInfo) {
        stopClock();
        addEvent(new NewsFeedEventLogger.PlayingStopEvent(item, (int) position, (int) playedTime, page.value, failInfo));
        playedTime = 0;
    }

    public final void stopClock() {
        if (playingSince >= 0) {
            playedTime += SystemClock.uptimeMillis() - playingSince;
            playingSince = -1;
        }
    }

    public final void addEvent(NewsFeedEventLogger.NewsFeedEvent event) {
        NewsFeedEventLogger logger = controller.eventDispatcher;
        logger.addEvent(logger.videoQueue, event);
    }
}
