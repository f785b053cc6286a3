package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Waits for the connecting animation to end, then stops listening and tells the listener.
 */
public class AnimationFinishListener extends AnimatorListenerAdapter {
    public final NearbyConnectingFragment fragment;
    public final NearbyConnectingFragment.CompletionListener listener;

    public AnimationFinishListener(NearbyConnectingFragment fragment, NearbyConnectingFragment.CompletionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.lottieView.removeAnimatorListener(this);
        listener.onComplete();
    }
}
