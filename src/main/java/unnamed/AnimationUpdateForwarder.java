/*
 * Forwards every ValueAnimator frame to the host's update listener; the animator itself is not
 * passed on.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AnimationUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationHost host;

    public AnimationUpdateForwarder(AnimationHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        host.updateListener.onUpdate();
    }
}
