/*
 * Resets the host's animation fields when its animator stops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HideAnimationListener extends AnimatorListenerAdapter {

    public final AnimationHost host;

    public HideAnimationListener(AnimationHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        host.animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well; cancel has already cleared
        // animator, so a cancelled run leaves state and position unchanged.
        if (host.animator != null) {
            host.animator = null;
            host.state = AnimationHost.State.HIDDEN;
            host.position = -1;
        }
    }
}
