/*
 * Thin control layer over a MediaSource3 player that exposes start, pause, stop, restart, speed
 * and position queries. The constructor makes one inner event listener serve as both the position
 * listener and the metadata listener. It also registers a VideoListener, and the inner listener
 * forwards every value and metadata callback to it. Readiness is read back from that
 * VideoListener, and position is reported across the whole timeline rather than only the current
 * window.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.metadata.Metadata;

public class ExoPlayerWrapper {

  public MediaSource3 player;
  public VideoListener playerListener;
  public PlayerEventListener eventListener;
  public boolean isPrepared;
  public Context context;

  public ExoPlayerWrapper(Context context) {
    this.isPrepared = false;
    this.eventListener = new PlayerEventListener();
    this.context = context.getApplicationContext();

    this.player = new MediaSource3(this.context);
    this.player.positionListener = eventListener;
    this.player.metadataListener = eventListener;
    // eventListener was assigned just above, so the clock is started here.
    this.player.setClockRunning(eventListener != null);
    if (playerListener != null) {
      player.listeners.remove(playerListener);
    }
    // The new listener is added to the player's listener list; isPlayerReady reads its flags and
    // play resets them.
    playerListener = new VideoListener();
    player.listeners.add(playerListener);
  }

  public boolean setPlaybackSpeed(float speed) {
    player.playbackSpeed = speed;
    // Stores the speed on the player and also pushes it through sendMessage; the method always
    // reports success.
    player.sendMessage(2, speed, false);
    return true;
  }

  public long getPosition() {
    // Get the current position within the current window
    long windowPosition = player.player.getCurrentPosition();
    Timeline2 timeline = player.player.getCurrentTimeline();
    // Clamping keeps the index inside the timeline; an empty timeline gives -1, which skips the
    // loop below.
    int currentWindowIndex = Math.min(
        timeline.getWindowCount() - 1,
        player.player.getCurrentWindowIndex()
    );

    // Calculate the total duration of all previous windows
    long positionWindowsMs = 0;
    Timeline2.Window window = new Timeline2.Window();
    // Sums the durations of the windows before the current one; for example, windows of 30000 and
    // 45000 ms, index 2 and an in-window position of 5000 give 80000.
    for (int i = 0; i < currentWindowIndex; i++) {
      timeline.getWindow(i, window);
      positionWindowsMs += window.getDurationMs();
    }
    // Add the duration of all previous windows to the position within the current window
    return positionWindowsMs + windowPosition;

  }

  public long getDuration() {
    return player.player.getDuration();
  }

  public boolean isPlaying() {
    return player.player.getPlayWhenReady();
  }

  public boolean isPlayerReady() {
    return playerListener.isReady;
  }

  public void seekTo(long position) {
    throw null;
  }

  /** Resumes a paused player. */
  public void start() {
    player.setPlayWhenReady(true);
  }

  /**
   * Unlike pause, this also clears isPrepared.
   */
  public void stop() {
    player.setPlayWhenReady(false);
    isPrepared = false;
  }

  /**
   * Stops the clock, drops every listener and the surface, releases the underlying player and
   * turns off the wake lock.
   */
  public void release() {
    player.setClockRunning(false);
    player.listeners.clear();
    player.surface = null;
    player.player.release();
    player.updateWakeLock(false);
  }


  public boolean play() {
    int state = player.player.getPlaybackState();
    boolean isFinished = false;
    // Restarts only when the playback state is 1 or 4: it rewinds to 0, sets play-when-ready and
    // prepares again; any other state returns false and leaves the listener untouched.
    if (state == 1 || state == 4) {
      player.seekTo(0L);
      player.setPlayWhenReady(true);
      player.prepared = false;
      player.prepare();
      isFinished = true;
    }
    if (!isFinished) {
      return false;
    }
    // After a restart the listener's ready, near-end and failure flags are cleared, and its
    // callback, if present, is told that playback is on.
    playerListener.isReady = false;
    if (playerListener.callback != null) {
      playerListener.callback.setPlaying(true);
    }
    playerListener.isNearEnd = false;
    playerListener.hasFailed = false;
    return true;
  }

  public void pause() {
    player.setPlayWhenReady(false);
  }

  public class PlayerEventListener implements VideoStateListener,
      ValueListener {

    @Override
    public void onValueChanged(int i) {
      playerListener.onValueChanged(i);
    }

    @Override
    public void onMetadata(Metadata metadata) {
      playerListener.onMetadata(metadata);
    }

  }

}
