package unnamed;

import android.view.View;

/**
 * Re-posts itself on the view until the tracker finishes or aborts. startTime must be wall-clock
 * millis, because it is compared with System.currentTimeMillis().
 */
public class ViewPollRunnable implements Runnable {
    public final PollingTracker owner;
    public final long startTime;
    public final View view;

    public ViewPollRunnable(PollingTracker tracker, long j, View view) {
        this.owner = tracker;
        this.startTime = j;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        PollingTracker tracker = this.owner;
        // Ends quietly, without rescheduling, once the tracker stops or its condition fails.
        if (!tracker.running || !tracker.condition.isMet()) {
            return;
        }
        if (this.owner.isFinished()) {
            this.owner.onFinished();
            this.owner.stop();
        } else if (PollingTracker.isAborted(this.owner)) {
            this.owner.stop();
        } else {
            // Poll quickly during the first two seconds, then back off
            this.view.postDelayed(this, System.currentTimeMillis() - this.startTime < 2000 ? 100 : 1000);
        }
    }
}
