/*
 * Turns raw visibility changes from a VisibilityTracker into timed appear and disappear callbacks
 * for each view. animate registers a view with its VisibilityState and tracking thresholds. The
 * tracker's listener records each change, with a timestamp, in the appearing or disappearing map.
 * A ticker on the main thread then fires callbacks once an appearance has lasted the state's
 * minimum visible time. All per-view maps use weak keys, so entries disappear when their views are
 * collected.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drives the appearing and disappearing callbacks of views tracked by {@link VisibilityTracker}.
 */

public class ViewTransitionController {
    public final VisibilityTracker.Clock clock;
    public final VisibilityTracker animator;
    public final Map<View, VisibilityState> viewStates;
    public final Map<View, TimestampedValue<VisibilityState>> appearing;
    public final Map<View, TimestampedValue<VisibilityState>> disappearing;
    public final AnimationTicker ticker;
    public final Handler handler;
    public VisibilityTracker.Listener listener;

    public ViewTransitionController(Context context) {
        viewStates = new WeakHashMap<>();
        appearing = new WeakHashMap<>();
        disappearing = new WeakHashMap<>();
        clock = new VisibilityTracker.Clock();
        animator = new VisibilityTracker(context);
        listener = (changedViewsAppearing, changedViewsDisappearing) ->
                dispatchChanges(changedViewsAppearing, changedViewsDisappearing);
        animator.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        ticker = new AnimationTicker();
    }

    private void dispatchChanges(List changedViewsAppearing, List changedViewsDisappearing) {
        for (View view : (List<View>) changedViewsAppearing) {
            VisibilityState state = viewStates.get(view);
            if (state == null) {
                forget(view);
                continue;
            }
            TimestampedValue<VisibilityState> originalAppearanceState = appearing.get(view);
            // A new timestamp is taken only when the view is new or its state changed, so repeated
            // reports keep the original start time and the minimum visible time counts from the
            // first report.
            if (originalAppearanceState == null || !state.equals(originalAppearanceState.value)) {
                appearing.put(view, new TimestampedValue<>(state));
            }
        }

        for (View view : (List<View>) changedViewsDisappearing) {
            VisibilityState state = viewStates.get(view);
            if (state == null) {
                forget(view);
                continue;
            }
            TimestampedValue<VisibilityState> originalDisappearanceState = disappearing.get(view);
            if (originalDisappearanceState == null || !state.equals(originalDisappearanceState.value)) {
                disappearing.put(view, new TimestampedValue<>(state));
            }
        }

        // Cross-cancels pending entries: a view that now disappears loses its pending appearance,
        // and the reverse; a view listed on both sides ends up in neither map.
        for (View view : (List<View>) changedViewsDisappearing) {
            appearing.remove(view);
        }

        for (View view : (List<View>) changedViewsAppearing) {
            disappearing.remove(view);
        }

        scheduleTick();
    }

    public final void scheduleTick() {
        // Runnables posted with postDelayed carry what 0, so this check finds an already queued
        // tick and keeps at most one pending; each tick runs 250 ms after it is scheduled.
        if (!handler.hasMessages(0)) {
            handler.postDelayed(ticker, 250L);
        }
    }

    public void forget(View view) {
        // Removes the view from all three maps and stops the tracker from watching it.
        viewStates.remove(view);
        appearing.remove(view);
        disappearing.remove(view);
        animator.trackedViews.remove(view);
    }

    public void animate(View view, VisibilityState state) {
        // Passing the same state object is a no-op; any other state, even an equal one, resets
        // tracking and pending callbacks.
        if (viewStates.get(view) == state) {
            return;
        }

        forget(view);

        // A disabled state leaves the view forgotten, which turns off tracking for that view.
        if (state.isDisabled()) {
            return;
        }
        viewStates.put(view, state);

        if (state.getMaxThreshold() > 0) {
            animator.track(view, view, state.getMinThreshold(), state.getMaxThreshold(), state.getMinPixels());
        } else {
            // Without a maximum, the minimum is used for both bounds
            int minThreshold = state.getMinThreshold();
            animator.track(view, view, minThreshold, minThreshold, state.getMinPixels());

        }
    }

    public class AnimationTicker implements Runnable {
        public final List<View> toRemove = new ArrayList<>();
        public final List<VisibilityState> toFinish = new ArrayList<>();
        /**
         * Remembers the timestamped entry a repeatable callback already ran for, so later ticks
         * skip it until a new entry replaces it.
         */
        private final Map<View, TimestampedValue<VisibilityState>> fired = new WeakHashMap<>();

        @Override
        public void run() {
            boolean pending = false;
            for (Map.Entry<View, TimestampedValue<VisibilityState>> entry : appearing.entrySet()) {
                View view = entry.getKey();
                TimestampedValue<VisibilityState> timedState = entry.getValue();
                if (fired.get(view) == timedState) {
                    continue;
                }
                long startMillis = timedState.timestampMillis;
                int minMillis = timedState.value.getMinVisibleMillis();
                // Example: an entry stamped at uptime 1,000 ms with a 500 ms minimum fires on the
                // first tick at or after 1,500 ms; earlier ticks set pending so another tick is
                // scheduled.
                if (SystemClock.uptimeMillis() - startMillis >= minMillis) {
                    timedState.value.onAppeared(view);
                    timedState.value.markAppeared();
                    toFinish.add(timedState.value);

                    // One-shot states are forgotten after firing; repeatable ones stay tracked and
                    // are recorded in fired.
                    if (!timedState.value.isRepeatable()) {
                        toRemove.add(view);
                    } else {
                        fired.put(view, timedState);
                    }
                } else {
                    pending = true;
                }
            }

            for (Map.Entry<View, TimestampedValue<VisibilityState>> entry : disappearing.entrySet()) {
                View view = entry.getKey();
                TimestampedValue<VisibilityState> timedState = entry.getValue();
                if (fired.get(view) == timedState) {
                    continue;
                }
                // Disappearances fire on the first tick, with no minimum time.
                timedState.value.onDisappeared(view);
                toFinish.add(timedState.value);

                if (!timedState.value.isRepeatable()) {
                    toRemove.add(view);
                } else {
                    fired.put(view, timedState);
                }
            }

            // dispatch runs only after both map loops finish, and forget runs after that, so
            // neither map changes while it is being iterated.
            for (VisibilityState state : toFinish) {
                state.dispatch();
            }
            for (View view : toRemove) {
                forget(view);
            }
            toRemove.clear();
            toFinish.clear();

            // Reschedule while views are still pending
            if (pending) {
                scheduleTick();
            }
        }
    }
}
