package unnamed;

import android.animation.ValueAnimator;

import com.opera.android.custom_views.PageLoadingProgressBar;

/**
 * Update listener of the page loading bar's two animators: kind 0 moves the progress to the
 * animated float value, kind 1 sets the pulsing background's alpha from the animated int value.
 */
public final class ProgressBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PageLoadingProgressBar bar;

    public ProgressBarAnimatorListener(int kind, PageLoadingProgressBar bar) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (kind == 0) {
            PageLoadingProgressBar.applyProgress(bar, (Float) animator.getAnimatedValue());
        } else {
            bar.endPaint.setAlpha((Integer) animator.getAnimatedValue());
        }
        bar.invalidate();
    }
}
