/*
 * Lets callers ask whether playback is paused and whether it is ready.
 */
package unnamed;

public interface PlaybackStatus {
   boolean isPaused();

   boolean isReady();
}
