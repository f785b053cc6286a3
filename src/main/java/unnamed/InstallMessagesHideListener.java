package unnamed;

import android.view.animation.Animation;

import com.opera.android.startup.view.InstallMessagesLayoutAnimator;

/**
 * The top message has slid out: unless the messages were stopped meanwhile, the top row takes the
 * current message again (the bottom row that slid in is hidden by its own listener).
 */
public class InstallMessagesHideListener implements Animation.AnimationListener {
    public final InstallMessagesLayoutAnimator animator;

    public InstallMessagesHideListener(InstallMessagesLayoutAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!animator.timerCancelled) {
            animator.showLoadingTop();
        }
    }
}
