package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** Pulses a view's alpha between two values, back and forth, until stopped. */
public class PulseAnimator {
    public final View view;
    public final float toAlpha;
    public final ObjectAnimator animator;

    public PulseAnimator(View view, float fromAlpha, float toAlpha, int durationMs) {
        this.view = view;
        this.toAlpha = toAlpha;
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha);
        animator.setDuration(durationMs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    /** Ends the pulse and leaves the view at the full value. */
    public void stop() {
        animator.cancel();
        view.setAlpha(toAlpha);
    }
}
