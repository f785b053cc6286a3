/*
 * Base for work posted to the main looper after a delay. schedule swaps any pending post of
 * postRunnable for a new one and records when it did so, and cancel removes it. All instances
 * share one lazily built main-thread Handler.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Handler;

/**
 * Schedule work to run on the UI thread after a specified delay.
 */
public abstract class DelayedRunnable {
    public static volatile Handler mainHandler;
    public final AppServices2 owner;
    public final Runnable postRunnable;
    public volatile long scheduledAt;

    public abstract void fire();

    public DelayedRunnable(AppServices2 owner) {
        Preconditions.checkNotNull(owner);

        this.owner = owner;
        this.postRunnable = new ResetRunnable2(this, owner);
    }

    public final void schedule(long time) {
        cancel();
        // A negative time only cancels.
        if (time >= 0) {
            ((Analytics) this.owner.getAnalytics()).getClass();
            this.scheduledAt = System.currentTimeMillis();
            // postDelayed returns false when the runnable could not be queued, for example while
            // the looper is quitting; the delay is then logged.
            if (!getHandler().postDelayed(this.postRunnable, time)) {
                this.owner.getPreferences().logger.log("Failed to schedule delayed post. time", time);
            }
        }
    }

    public final void cancel() {
        this.scheduledAt = 0;
        getHandler().removeCallbacks(this.postRunnable);
    }

    public final Handler getHandler() {
        Handler handler = mainHandler;
        if (handler != null) {
            return mainHandler;
        }
        // The volatile field lets the unlocked read see a fully built handler, and the lock keeps
        // two callers from each creating one.
        synchronized (DelayedRunnable.class) {
            if (mainHandler == null) {
                mainHandler = new LooperHandler(this.owner.getContext().getMainLooper());
            }
            return mainHandler;
        }
    }
}
