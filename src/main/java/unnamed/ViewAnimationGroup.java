/*
 * Runs a set of ViewAnimatorCompat animations together and reports them to one listener as a
 * single animation. start applies the shared duration and interpolator to each animator, attaches
 * the shared adapter only if a listener is set, and starts each view's animation. cancel stops
 * them all. The adapter sends one start event on the first child start and one end event once the
 * ended count equals the number of animators, then resets for reuse. The listener must therefore
 * be set before start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class ViewAnimationGroup {
    public final ArrayList<ViewAnimatorCompat> animators = new ArrayList<>();
    public boolean running;
    public AnimationListener listener;
    /**
     * -1 keeps each animator's own duration; only values of zero or more override it.
     */
    public long duration = -1;
    public Interpolator interpolator;

    /* Forwards a single start event and a single end event, sent once every animator of the
     * group has ended. */
    public final AnimationListenerAdapter animatorListener = new AnimationListenerAdapter() {

        public boolean started = false;
        public int endCount = 0;
        @Override
        public void onAnimationEnd(View view) {
            endCount++;
            // Example: with 3 animators, the third end sends the group end event and resets the
            // counters.
            if (endCount == animators.size()) {
                if (listener != null)
                    listener.onAnimationEnd(null);

                endCount = 0;
                started = false;
                // Clearing running here allows start to run the group again.
                running = false;
            }
        }

        @Override
        public void onAnimationStart(View view) {
            if (started) return;
            started = true;
            if (listener != null)
                listener.onAnimationStart(null);
        }
    };

    public void cancel() {
        if (!running) return;

        for (ViewAnimatorCompat animator : animators) {
            animator.cancel();
        }

        running = false;
    }

    // Starts all animations in group
    public void start() {
        // Repeated start calls are ignored while the group is running.
        if (running) return;

        for (ViewAnimatorCompat animator : animators) {
            if (duration >= 0)
                animator.setDuration(duration);

            if (interpolator != null) {
                // Animators whose view has been garbage-collected are skipped for both the
                // interpolator and start steps.
                View view = animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }

            if (listener != null) {
                animator.setListener(animatorListener);
            }

            View view = animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }

        running = true;
    }
}
