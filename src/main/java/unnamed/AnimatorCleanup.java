/*
 * Keeps the transition's list of running animators in step with each animator: added on start,
 * removed on end.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorCleanup extends AnimatorListenerAdapter {
    public final Transition host;
    public final ArrayMap animators;

    public AnimatorCleanup(Transition host, ArrayMap animators) {
        this.host = host;
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Drops the finished animator from both the shared map and the host's running list.
        animators.remove(animator);
        host.mCurrentAnimators.remove(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        host.mCurrentAnimators.add(animator);
    }
}
