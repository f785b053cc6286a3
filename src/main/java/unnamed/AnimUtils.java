package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Fades views in and out. */
public final class AnimUtils {
    private AnimUtils() {
    }

    /**
     * Fades the view in (made visible first) or out; a view faded out ends up GONE, unless a later
     * fade took over.
     */
    public static void animateVisibility(final View view, final boolean show, int duration, int delay) {
        ViewPropertyAnimator animation = AnimationUtils2.createFadeAnimation(view, show, duration, delay);
        if (!show) {
            animation.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
