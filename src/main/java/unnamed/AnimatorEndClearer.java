/*
 * Clears the owning host's animator field when an animation ends, so the host stops holding an
 * animation that has finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndClearer extends AnimatorListenerAdapter {
    public final AnimationHost owner;

    public AnimatorEndClearer(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animator = null;
    }
}
