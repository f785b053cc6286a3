/*
 * Tracks whether a speed value stays below a fixed threshold and reports changes to one registered
 * callback. The constructor installs itself as the source's SpeedCallback, replacing any earlier
 * one. It starts active, so isReady is true until update sees a value at or above the threshold.
 */
package unnamed;

public class ThresholdState implements Listener2, ScrollSpeedListener.SpeedCallback {

    public final double threshold;
    public final ScrollSpeedListener source;

    public boolean active;
    public Callback listener;

    ThresholdState(ScrollSpeedListener source, double threshold) {
        this.source = source;
        this.threshold = threshold;
        source.callback = this;
        active = true;
    }

    /**
     * Each call replaces the earlier listener; only the latest is notified.
     */
    @Override
    public void onResult(Callback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return active;
    }

    /**
     * Active while value is strictly below threshold, so a value equal to it deactivates. The
     * listener is called only on a change and is a Listener2.Callback.
     */
    public void update(double value) {
        boolean newActive = value < threshold;
        if (newActive != active) {
            active = newActive;
            Callback callback = listener;
            if (callback != null) {
                callback.onChanged(newActive);
            }
        }
    }

    public static class Config {
        public final ValueSource provider;
        public final Range2 config;
        public final Clock scheduler;

        public Config(ValueSource provider, Range2 config, Clock scheduler) {
            this.config = config;
            this.provider = provider;
            this.scheduler = scheduler;
        }
    }

    public interface ValueSource {
        double valueAt(int offset);
    }
}
