package unnamed;

/**
 * Waits for bits in its event masks to be confirmed.
 *
 * Callers may additionally set a timeout task that runs if not all events
 * are confirmed in time.
 *
 * Each mask is treated as a barrier: the events of a step are only subscribed
 * after every event of the previous step is confirmed.
 */
public class BitmaskCountdown {

    public int[] remainingCounts;
    public int timeoutMillis;
    public Runnable onComplete;
    public Runnable onStepComplete;
    public Runnable timeoutTask;
    public int totalEvents = 0;
    public int confirmedEvents = 0;
    public int currentStep = -1;
    public int[] eventMasks;
    private Runnable postedTimeout;

    public BitmaskCountdown(int[] eventMasks) {
        this.eventMasks = eventMasks;
    }

    public void reset() {
        this.onStepComplete = null;
        this.onComplete = null;
        this.setTimeoutTask(null);
    }

    /** reset and setTimeoutTask under the names the install screen calls. */
    public void stop() {
        reset();
    }

    public final void setTimeoutCallback(Runnable runnable) {
        setTimeoutTask(runnable);
    }

    public float getProgress() {
        // If nothing has been counted (0 / 0), the result is NaN, which may not be clamped.
        return AppUtils2.clampToRange((this.confirmedEvents * 1.0f) / this.totalEvents, 0f, 1f);
    }

    public final boolean isComplete() {
        // This is true only at the last step with nothing left, so a timeout firing before then
        // still runs.
        boolean isLastStep = this.currentStep == this.eventMasks.length - 1;
        return isLastStep && this.remainingCounts[this.currentStep] == 0;
    }

    public final void advanceStep() {
        int bit;
        // Each set bit is subscribed once, lowest first. For example 0b0110 subscribes 0b0010,
        // then 0b0100.
        for (int mask = eventMasks[++currentStep]; mask != 0; mask &= ~bit) {
            // lowest set bit
            bit = -mask & mask;
            FeatureFlags2.observe(this::onEventConfirmed, bit);
        }
    }

    public final void onEventConfirmed() {
        // Assumes each bit confirms once; more confirmations push the count below zero and are
        // never seen as 0 again.
        int remaining = --remainingCounts[currentStep];
        confirmedEvents++;
        if (remaining == 0) {
            // On the last step, any timeout is cancelled before onComplete runs, so the timeout
            // never fires after success.
            if (currentStep == eventMasks.length - 1) {
                Runnable pendingTimeout = this.timeoutTask;
                if (pendingTimeout != null) {
                    MainThread.mainHandler.removeCallbacks(pendingTimeout);
                    this.timeoutTask = null;
                }
                Runnable complete = this.onComplete;
                if (complete != null) {
                    complete.run();
                }
            } else {
                Runnable stepComplete = this.onStepComplete;
                if (stepComplete != null) {
                    stepComplete.run();
                }
                // The next step's events are subscribed only after onStepComplete has run.
                advanceStep();
            }
        }
    }

    public final void setTimeoutTask(Runnable runnable) {
        Runnable previous = this.timeoutTask;
        if (previous != null) {
            MainThread.mainHandler.removeCallbacks(previous);
            this.timeoutTask = null;
        }
        if (this.postedTimeout != null) {
            MainThread.mainHandler.removeCallbacks(this.postedTimeout);
            this.postedTimeout = null;
        }
        this.timeoutTask = runnable;
        if (runnable != null) {
            // The scheduled task reads the timeoutTask field when it fires, so a task cleared or
            // replaced later does not run through this post.
            this.postedTimeout = () -> {
                if (!isComplete()) {
                    Runnable pending = this.timeoutTask;
                    if (pending != null) {
                        pending.run();
                    }
                }
                this.timeoutTask = null;
            };
            MainThread.postDelayed(this.postedTimeout, timeoutMillis);
        }
    }

    public final void start() {
        this.confirmedEvents = 0;
        this.totalEvents = 0;
        this.currentStep = -1;
        this.remainingCounts = new int[eventMasks.length];

        for (int i = 0; i < eventMasks.length; i++) {
            int event = eventMasks[i];

            int count = 0;
            while (event != 0) {
                // Clears the lowest set bit each pass, so the loop counts the bits: 0b1011 gives
                // 3.
                event &= event - 1;
                count++;
            }

            remainingCounts[i] = count;
            // totalEvents is reset above, so calling start again counts only the current masks.
            totalEvents += count;
        }
        // Calls eventMasks[0], so an empty mask array throws here.
        advanceStep();
    }
}
