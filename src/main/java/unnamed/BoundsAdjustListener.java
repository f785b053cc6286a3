/*
 * Animator listener that acts only when an animation ends, moving the controller by the offset it
 * computes for its current state; start, repeat and cancel do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.RectF;

public class BoundsAdjustListener implements Animator.AnimatorListener {
    public final TransformationController target;

    public BoundsAdjustListener(TransformationController transformation) {
        this.target = transformation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        TransformationController transformation = this.target;
        // Only left and top of the offset are used, and a zero offset on both skips the translate
        // call.
        RectF errorBounds = transformation.computeOffset(transformation.state, true, true);
        if (errorBounds.left != 0.0f || errorBounds.top != 0.0f) {
            this.target.translate(errorBounds.left, errorBounds.top);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
