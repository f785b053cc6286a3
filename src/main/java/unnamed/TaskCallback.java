/*
 * Callback for a task's progress, state changes, completion and errors tied to a MediaSource3.
 */
package unnamed;

public interface TaskCallback {
    void onProgress(int task, int total, int progress, float speed);

    void onStateChanged(boolean ready, int state);

    void onComplete();

    void onError(MediaSource3 source, Exception reason);
}
