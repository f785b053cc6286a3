/*
 * Seven boolean queries that read an object's state without changing it.
 */
package unnamed;

public interface StateQueries {
    boolean isClosed();
    boolean isEnabled();
    boolean isLoaded();
    boolean isPaused();
    boolean isPlaying();
    boolean isStopped();
    boolean isVisible();
}
