/*
 * Holds either a view Animation or an Animator, with the other field left null, so callers must
 * check which field is set.
 */
package unnamed;

import android.animation.Animator;
import android.view.animation.Animation;

public class AnimationHolder {
    public final Animation animation;
    public final Animator animator;

    public AnimationHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    public AnimationHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
        // A null Animation would leave both fields null, so it is refused here.
        if (animation == null)
            throw new IllegalStateException("Animation cannot be null");
    }
}
