/*
 * Scrolls a drag target's scroll view continuously, driven by a ValueAnimator that runs from 0 to
 * 1 and repeats without end. Each frame turns new play time into pixels at three per millisecond.
 * During the first cycle that amount is scaled by the accelerating animated value, so the speed
 * ramps up, and later cycles run at full rate. Owed pixels collect in fraction and are scrolled in
 * whole steps, after which the drag layout's pending runnable is posted. setReverse starts the
 * animation and sets the direction; stop cancels and rebuilds the animator, so the next start
 * ramps up again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.opera.mini.pro.R;

public class AutoScrollAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, AutoScroller {
    public ValueAnimator animator;
    /**
     * Play time already turned into distance; each update converts only the play time beyond this
     * value.
     */
    public long elapsedTime = 0;
    /**
     * Pixels owed but not yet scrolled; after a scroll only the part below 1 is kept.
     */
    public float fraction;
    /**
     * Must be a DragScrollTarget, because onAnimationUpdate casts it to that type.
     */
    public final ScrollTarget listener;
    public boolean reversed;
    /**
     * True until the first repeat; while true, each frame's distance is multiplied by the animated
     * value.
     */
    public boolean running;

    public AutoScrollAnimator(ScrollTarget scrollTarget, long delay, long duration) {
        this.listener = scrollTarget;
        configure(delay, duration);
    }

    @Override // unnamed.AutoScroller
    public void setReverse(boolean reverse) {
        // Starts the animator only once; later calls just flip the direction of the running
        // scroll.
        if (!this.animator.isStarted()) {
            this.animator.start();
        }
        this.reversed = reverse;
    }

    public final void configure(long delay, long duration) {
        // Each call builds a new animator, so a rebuilt one starts again with running set and a
        // fresh ramp.
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setStartDelay(delay);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new AccelerateInterpolator());
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setRepeatCount(-1);
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
        this.running = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator2) {
        // Past the first cycle the distance is no longer scaled, and the stored elapsed time drops
        // by one duration to stay in step with the play time of the repeated cycle.
        this.running = false;
        this.elapsedTime -= this.animator.getDuration();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        long newElapsedTime = valueAnimator.getCurrentPlayTime() - this.elapsedTime;
        // Example: a 16 ms frame gives 48 pixels; in the first cycle, with an animated value of
        // 0.25, it gives 12.
        float acceleratedFraction = (((float) newElapsedTime) * 3000.0f) / 1000.0f;
        if (this.running) {
            acceleratedFraction *= ((Float) valueAnimator.getAnimatedValue()).floatValue();
        }
        this.fraction += acceleratedFraction;
        float accumulated = this.fraction;
        // Example: 1.4 owed plus 0.9 gives 2.3, so 2 pixels scroll and 0.3 is kept; totals below 2
        // scroll nothing.
        if (accumulated >= 2.0f) {
            int steps = (int) accumulated;
            this.fraction = accumulated - ((float) steps);
            DragScrollTarget target = (DragScrollTarget) this.listener;
            target.scrollView.smoothScrollBy(0, this.reversed ? -steps : steps);
            // The drag layout is looked up from the root view on the first scroll and then cached
            // on the target.
            if (target.dragLayout == null) {
                target.dragLayout = (GridDragLayout) target.scrollView.getRootView().findViewById(R.id.drag_area);
            }
            GridDragLayout gridDragLayout = target.dragLayout;
            gridDragLayout.post(gridDragLayout.pendingDragRunnable);
        }
        this.elapsedTime = newElapsedTime + this.elapsedTime;
    }

    @Override // unnamed.AutoScroller
    public void stop() {
        if (this.animator.isStarted()) {
            // Cancel resets fraction and elapsedTime through the cancel and end callbacks, and the
            // rebuilt animator keeps the old delay and duration but stays unstarted until
            // setReverse.
            this.animator.cancel();
            configure(this.animator.getStartDelay(), this.animator.getDuration());
        }
    }

    @Override
    public void onAnimationCancel(Animator animator2) {
        this.fraction = 0.0f;
        this.elapsedTime = 0;
    }

    @Override
    public void onAnimationEnd(Animator animator2) {
        this.fraction = 0.0f;
        this.elapsedTime = 0;
    }

    @Override
    public void onAnimationStart(Animator animator2) {
        this.running = true;
    }

    public interface ScrollTarget {
    }
}
