/*
 * Runs a callback repeatedly on the main thread while the timer is started, the app is in the
 * foreground and the monitor reports an active, connected state, with gaps that triple after each
 * run up to MAX_BACKOFF. The timer joins the monitor's listeners and activeListeners sets. The
 * monitor keeps its own connectivity listener only while activeListeners is non-empty, so several
 * timers share one registration. updateRegistration reconciles the running flag, the registration
 * and the pending task.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Timer with exponential backoff.
 */
public class BackoffTimer implements SettingsStore.FocusListener, SettingsStore.ForegroundListener {

    public static final long MAX_BACKOFF = TimeUnit.MINUTES.toMillis(10);
    public static final long CHECK_DELAY = TimeUnit.SECONDS.toMillis(10);
    public final SettingsStore monitor;
    public boolean running;
    public boolean registered;
    public boolean scheduled;
    /**
     * Current gap in milliseconds; -1 means no backoff is in progress, so the next schedule starts
     * again at CHECK_DELAY.
     */
    public long delay;
    /**
     * Absolute due time on the uptime clock, kept while in the background so that resuming can
     * tell how much of the gap is left.
     */
    public long nextRunTime;

    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            // The gap grows before the next run is posted: after the first 10 s check, runs fall
            // 30 s, 90 s and 270 s apart, then 600 s from then on, as 810 s is capped.
            delay = Math.min(delay * 3, MAX_BACKOFF);
            scheduleDelay(delay);
            tick();
        }
    };
    public final Callback callback;

    public interface Callback {

        void onTick();
    }

    /**
     * @param monitor
     *            The connectivity monitor.
     * @param callback
     *            The receiver of tick events.
     */
    public BackoffTimer(SettingsStore monitor, Callback callback) {
        this.delay = -1;
        this.monitor = monitor;
        this.callback = callback;
    }

    @Override
    public void onForegroundChanged(boolean aForegrounded) {
        if (aForegrounded) {
            long now = SystemClock.uptimeMillis();
            if (delay < 0) {
                // Nothing was scheduled; updateRegistration schedules the first check if needed.
            } else if (nextRunTime - now <= 0) {
                // Once the scheduled time has passed, back off further.
                delay = Math.min(delay * 3, MAX_BACKOFF);
                scheduleDelay(delay);
            } else {
                // Posts only what is left of the gap, e.g. a run due 4000 ms from now is posted
                // with a 4000 ms delay.
                scheduleDelay(nextRunTime - now);
            }
            updateRegistration();
            tick();
        } else {
            // Going to the background drops the active registration and the pending task but keeps
            // delay and nextRunTime for the resume path.
            unregister();
            if (scheduled) {
                scheduled = false;
                MainThread.mainHandler.removeCallbacks(task);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean aFocused) {
        updateRegistration();
        if (aFocused) {
            tick();
        }
    }

    /**
     * A second call does nothing, as the first clears the registered flag; the last timer to leave
     * activeListeners detaches the monitor from connectivity updates.
     */
    public final void unregister() {
        if (!registered) {
            return;
        }

        registered = false;
        monitor.activeListeners.remove(this);
        if (monitor.activeListeners.isEmpty()) {
            if (monitor.registered) {
                monitor.registered = false;
                monitor.connectivity.removeListener(monitor);
            }
        }
    }

    /** Start the periodic call to the callback. */
    public void start() {
        if (!running) {
            running = true;
        }

        updateRegistration();
    }

    /** Stop the periodic call to the callback. */
    public void stop() {
        running = false;
        updateRegistration();
    }

    /** Called each update cycle. */
    public final void tick() {
        if (!running) {
            return;
        }

        if (!monitor.registered) {
            // Not registered, so refresh the state directly.
            monitor.update(monitor.connectivity.getInfo());
        }

        // The callback fires only when the refreshed monitor state is both connected and active.
        if (monitor.connected && monitor.active) {
            callback.onTick();
        }
    }

    public final void scheduleDelay(long aDelay) {
        scheduled = true;
        nextRunTime = SystemClock.uptimeMillis() + aDelay;
        MainThread.postDelayed(task, aDelay);
    }

    /** Update registration with the connectivity monitor. */
    public final void updateRegistration() {
        if (running) {
            monitor.listeners.add(this);
        } else {
            monitor.listeners.remove(this);
        }

        // The first active registration starts the monitor's connectivity listening and pulls
        // fresh info at once, so the connected check below sees current state.
        if (running && monitor.active) {
            if (!registered) {
                registered = true;
                monitor.activeListeners.add(this);
                if (!monitor.registered) {
                    monitor.registered = true;
                    monitor.connectivity.addListener(monitor);
                    monitor.update(BackoffTimer.this.monitor.connectivity.getInfo());
                }
            }
        } else {
            unregister();
        }


        if (!monitor.registered) {
            // Not registered, so refresh the state directly.
            monitor.update(monitor.connectivity.getInfo());
        }
        boolean loaded = monitor.connected;

        // Scheduling needs started, connected and active; any other combination cancels the
        // pending task and resets the backoff.
        if (running && loaded) {
            if (monitor.active && !scheduled) {
                // Schedule the first check
                delay = CHECK_DELAY;
                scheduleDelay(delay);
            }
        } else {
            if (scheduled) {
                scheduled = false;
                MainThread.mainHandler.removeCallbacks(task);
            }

            delay = -1;
        }
    }
}
