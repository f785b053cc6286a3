/*
 * Tracks a RecyclerView's vertical scroll speed in pixels per second, smoothed over time, and
 * reports each change to an optional callback. lastTimeMillis is the time of the last sample used,
 * or -1 when no reference time is held. Going idle clears it and drops the speed to 0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedListener extends RecyclerView.OnScrollListener {

    public interface SpeedCallback {
        void update(double speed);
    }

    public final Clock timeSource;

    public final double smoothingFactor;

    public long lastTimeMillis = -1;

    public double currentSpeed;

    public SpeedCallback callback;

    public ScrollSpeedListener(double smoothingFactor, Clock timeSource) {
        this.smoothingFactor = smoothingFactor;
        this.timeSource = timeSource;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            lastTimeMillis = -1;
            if (currentSpeed != 0) {
                currentSpeed = 0;
                if (callback != null) {
                    callback.update(0);
                }
            }
        }
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && lastTimeMillis < 0) {
            lastTimeMillis = timeSource.currentTimeMillis();
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int scrollState = view.getScrollState();
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        long timeNowMillis = timeSource.currentTimeMillis();
        long timeDeltaMillis = timeNowMillis - lastTimeMillis;
        int scrolledPixels = Math.abs(dy);

        // Skipped events leave lastTimeMillis unchanged, so their time is folded into the next
        // accepted sample. Horizontal movement is ignored.
        if (timeDeltaMillis <= 0 || scrolledPixels <= 0) {
            return;
        }

        lastTimeMillis = timeNowMillis;

        double measuredSpeed = ((double) scrolledPixels) * 1000 / timeDeltaMillis;
        double resultSpeed;
        if (currentSpeed == 0) {
            resultSpeed = measuredSpeed;
        } else {
            // A new sample's weight grows with elapsed time and is capped at 1. Example: with a
            // factor of 0.5, 50 px in 20 ms gives 2500 px/s and c = 0.1, so from a current speed
            // of 2000 the result is 2050.
            double c = Math.min(smoothingFactor * timeDeltaMillis / 100, 1);
            resultSpeed = measuredSpeed * c + currentSpeed * (1 - c);
        }
        if (resultSpeed != currentSpeed) {
            currentSpeed = resultSpeed;
            if (callback != null) {
                callback.update(currentSpeed);
            }
        }
    }
}
