/*
 * Callback that receives a time and a value array for each frame, plus an end notification.
 */
package unnamed;

public interface FrameCallback {
    void onFrame(long time, float[] values);

    void onEnd();
}
