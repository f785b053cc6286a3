/*
 * Time-based progress tracker that measures milliseconds since an anchored start, minus a delay,
 * and stops once the clamped progress reaches the duration. The frame timestamp is cached in
 * Counters, so animators updated while it is cached read the same time.
 */
package unnamed;

import android.view.animation.AnimationUtils;

public class FlingAnimator {

    public boolean running;
    public long startTime;
    public float elapsed;
    public float duration;
    public float delay;

    public void update() {
        if (!running) {
            return;
        }

        long timestamp;
        if (Counters.lastTimestamp == 0) {
            timestamp = AnimationUtils.currentAnimationTimeMillis();
            Counters.lastTimestamp = timestamp;
            if (Counters.retryCount == 0) {
                Counters.isEnabled = false;
            }
        } else {
            timestamp = Counters.lastTimestamp;
        }

        // The start is anchored lazily on the first update after start or restart, and anchoring
        // is put off while Counters.isEnabled is set.
        if (startTime == Long.MIN_VALUE) {

            if (Counters.isEnabled) {
                return;
            }

            startTime = timestamp;
        }

        // Example with delay 100 and duration 300, anchored at 1000. At 1250, elapsed is 150 and
        // progressRatio is 0.5. At 1500, elapsed is 400, progress clamps to 300 and running turns
        // false.
        elapsed = timestamp - startTime - delay;

        if (progress() == duration) {
            running = false;
        }
    }

    /**
     * Starts the animation over. The next update anchors the start time, so the delay and the
     * duration count from then.
     */
    public void restart() {
        running = true;
        startTime = Long.MIN_VALUE;
        elapsed = 0;
    }

    public float progressRatio() {
        // A zero duration reports full progress instead of dividing by zero.
        return (duration == 0) ? 1 : progress() / duration;
    }

    public float progress() {
        return MathUtils.clampFloat(elapsed, 0, duration);
    }

    public void start() {
        startTime = Long.MIN_VALUE;
        elapsed = 0;
        running = true;
    }

}
