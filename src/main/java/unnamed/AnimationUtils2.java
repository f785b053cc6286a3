/*
 * Builds view animations: an alpha ObjectAnimator, plus fade and horizontal slide
 * ViewPropertyAnimators that share one easing curve, and a check for a tablet-style layout.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class AnimationUtils2 {

    /**
     * Cubic Bézier with control points (0.65, 0) and (0.35, 1), giving a slow start, a fast middle
     * and a slow end.
     */
    public static final Interpolator interpolator = PathInterpolatorCompat.create(0.65f, 0.0f, 0.35f, 1.0f);

    public static boolean isTabletLayout(Resources resources, int i) {
        // && binds tighter than ||, so a tablet device always yields true; otherwise portrait
        // orientation and the boolean resource i must both hold.
        return AppUtils2.isTabletDevice() || resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && resources.getBoolean(i);
    }

    public static ObjectAnimator createAlphaAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    public static ViewPropertyAnimator createFadeAnimation(View view, boolean forward, int duration, int delay) {
        float start = forward ? 0f : 1f;
        float end = forward ? 1f : 0f;
        // Visibility and the start alpha are forced first, so a fade-in of a hidden view begins at
        // 0 rather than at its old alpha.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(start);
        ViewPropertyAnimator animation = view.animate();
        // view.animate() returns the view's own animator, so a listener left by an earlier
        // animation is cleared here.
        animation.setListener(null);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setStartDelay(delay);
        animation.alpha(end).withLayer();
        return animation;
    }

    public static ViewPropertyAnimator createSlideAnimation(View parent, View view, boolean forward, int duration, int delay) {
        // Forward slides in from the right edge and backward slides out to the left; with a parent
        // 1080 px wide, that is 1080 → 0 or 0 → -1080.
        int start = forward ? parent.getWidth() : 0;
        int end = forward ? 0 : -parent.getWidth();
        view.setTranslationX(start);
        ViewPropertyAnimator animation = view.animate();
        animation.setListener(null);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setStartDelay(delay);
        animation.translationX(end).withLayer();
        return animation;
    }
}
