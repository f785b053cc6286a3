/*
 * Static default bodies for player listener callbacks, each taking the listener as its first
 * argument. All are no-ops except the timeline event, which forwards to the listener's
 * three-argument onTimelineChanged.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class PlayerEventsKt {
  public static void onLoadingChanged(SettingsStore2.Listener listener, boolean isLoading) {}
  
  public static void onIsPlayingChanged(SettingsStore2.Listener listener, boolean isPlaying) {}
  
  public static void onPlaybackParametersChanged(SettingsStore2.Listener listener, ScaleFactor scaleFactor) {}
  
  public static void onRepeatModeChanged(SettingsStore2.Listener listener, int repeatMode) {}
  
  /**
   * Errors are dropped by default, so a listener must override this to observe playback failures.
   */
  public static void onPlayerError(SettingsStore2.Listener listener, PlaybackFailureException error) {}
  
  public static void onPlaybackStateChanged(SettingsStore2.Listener listener, int state) {}
  
  public static void onPositionDiscontinuity(SettingsStore2.Listener listener, int reason) {}
  
  public static void onSeekProcessed(SettingsStore2.Listener listener) {}

  public static void onPlaybackSuppressionReasonChanged(SettingsStore2.Listener listener, int reason) {}
  
  public static void onShuffleModeEnabledChanged(SettingsStore2.Listener listener, boolean enabled) {}
  
  /**
   * A timeline with zero or several windows forwards a null manifest; a fresh Window is allocated
   * to read window 0.
   */
  public static void onTimelineChangedEvent(SettingsStore2.Listener listener, Timeline2 timeline, int reason) {
    // Only a single-window timeline supplies a manifest
    listener.onTimelineChanged(timeline, (timeline.getWindowCount() == 1) ? timeline.getWindow(0, new Timeline2.Window()).manifest : null, reason);
  }
  
  /**
   * Deprecated form that takes an explicit manifest; its default ignores every argument.
   */
  @Deprecated
  public static void onTimelineChanged(SettingsStore2.Listener listener, Timeline2 timeline, Object manifest, int reason) {}
  
  public static void onTracksChanged(SettingsStore2.Listener listener, TrackGroupArray trackGroups, ItemArray trackSelections) {}
}
