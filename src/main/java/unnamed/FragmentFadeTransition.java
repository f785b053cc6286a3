/*
 * Fades the entering fragment's view from its current alpha up to fully opaque over DURATION_MS.
 * Before that, prepare sets the alpha to 0 when entering and to 1 otherwise. If there is no
 * entering view, createAnimator returns null, which FragmentTransition.start takes as nothing to
 * animate.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The default switch between two onboarding screens: the entering screen fades in over the
 * leaving one.
 */
public class FragmentFadeTransition extends FragmentTransition {
    public static final long DURATION_MS = 300;

    public final View enteringView() {
        return enteringFragment == null ? null : enteringFragment.getView();
    }

    @Override
    public void prepare(boolean entering) {
        View view = enteringView();
        if (view != null) {
            view.setAlpha(entering ? 0f : 1f);
        }
    }

    @Override
    public Animator createAnimator() {
        View view = enteringView();
        if (view == null) {
            return null;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f);
        fade.setDuration(DURATION_MS);
        return fade;
    }
}
