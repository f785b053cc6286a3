/*
 * Animates a view between a collapsed and an expanded integer value. bind supplies the view, range
 * and duration. setExpanded records the current value and starts a 0-to-1 animator.
 * getCurrentValue interpolates from that start toward the target while it runs. The listener
 * callbacks drop the animator when it ends or is cancelled, and set the view to GONE only after a
 * collapse completes, so bind must come before any other call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class CollapseAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public View view;
    public ValueAnimator animator;
    public boolean expanded;
    public int startValue;
    public int collapsedValue;
    public int expandedValue;
    public int duration;

    public final void startAnimation() {
        view.requestLayout();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(Interpolators2.EXPAND_COLLAPSE);
        animator.setDuration(duration);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.start();
    }

    public void endAnimation() {
        if (animator != null) {
            animator.end();
        }
    }


    public float getFraction() {
        // Maps the current value into the range. Example: collapsed 0, expanded 200 and current 50
        // gives 0.25; equal bounds make the float division yield NaN or infinity.
        return (float) (getCurrentValue() - collapsedValue) / (expandedValue - collapsedValue);
    }

    public int getCurrentValue() {
        int minimum = expanded ? expandedValue : collapsedValue;
        if (isAnimating()) {
            float fraction = animator.getAnimatedFraction();
            // Example: start 40, target 100 and fraction 0.5 give round(40 + 0.5 * 60) = 70;
            // interpolating from the captured start lets a reversal mid-animation continue from
            // the visible value.
            return Math.round(startValue + fraction * (minimum - startValue));
        } else {
            return minimum;
        }
    }


    public void bind(View view, int duration, int minimum, int maximum) {
        this.view = view;
        this.collapsedValue = minimum;
        this.expandedValue = maximum;
        this.duration = duration;
        this.expanded = view.getVisibility() == View.VISIBLE;
    }

    public boolean isAnimating() {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    public void setExpanded(boolean expanded) {
        if (expanded == this.expanded) {
            return;
        }


        // Read before flipping expanded, so the old target and running fraction still apply and
        // the new animation starts where the view is.
        startValue = getCurrentValue();
        this.expanded = expanded;
        if (expanded) {
            // Shown before animating so the expansion is visible; hiding waits for onAnimationEnd.
            view.setVisibility(View.VISIBLE);
        }
        startAnimation();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!expanded) {
            view.setVisibility(View.GONE);
        }
        this.animator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
