package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** View animations shared by list rows. */
public final class ViewAnimations {
    /** Shrinks the view's height down to 1 pixel over duration ms; the listener sees it end. */
    public static Animator collapse(final View view, long duration, Animator.AnimatorListener listener) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 1).setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(listener);
        animator.start();
        return animator;
    }
}
