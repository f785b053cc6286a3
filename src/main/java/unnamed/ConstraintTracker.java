package unnamed;

import androidx.work.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A class that tracks the state of a single constraint.
 *
 * @param <T> Type of the state
 */
public abstract class ConstraintTracker<T> {

    /** Hears each change of the tracked state. */
    public interface StateListener<T> {
        void onStateChanged(T state);
    }

    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    public T state;

    /**
     * Guards both state and listeners.
     */
    public final Object lock = new Object();

    public final Set<StateListener<T>> listeners = new LinkedHashSet<>();

    public final Context appContext;
    public final Settings2 taskExecutor;

    public ConstraintTracker(Context context, Settings2 taskExecutor) {
        appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T readState();

    /**
     * Removes a listener from this {@link ConstraintTracker} and stops tracking once no
     * listeners are left.
     *
     * @param listener the listener to remove
     */
    public void removeListener(StateListener<T> listener) {
        synchronized (lock) {
            // Tracking stops only when this removal emptied the set. Removing an unknown listener
            // changes nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Sets the new state of this {@link ConstraintTracker}, and notifies listeners if necessary.
     *
     * @param newState The new state of the system
     */
    public void setState(final T newState) {
        synchronized (lock) {
            // A state equal to the current one, including both being null, is ignored, so
            // listeners hear only real changes.
            if (state == newState || (state != null && state.equals(newState))) {
                return;
            }
            state = newState;
            // Copied under the lock, so listeners added or removed later do not affect this
            // dispatch on the main executor.
            final List<StateListener<T>> listenersList = new ArrayList<>(listeners);
            ((AppExecutors) taskExecutor).mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (StateListener<T> listener : listenersList) {
                        listener.onStateChanged(state);
                    }
                }
            });
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
