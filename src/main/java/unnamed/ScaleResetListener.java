/*
 * Returns a view to its natural size when an animation ends by setting both scale factors back to
 * 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ScaleResetListener extends AnimatorListenerAdapter {

    public final View view;

    public ScaleResetListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }
}
