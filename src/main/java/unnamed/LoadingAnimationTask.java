/*
 * Advances the install-message animation each time it runs. It stops the top spinner, shows the
 * done glyph and the bottom message, and plays the hide animation. While no completion is pending,
 * it steps to the next message and reposts itself every 2000 ms. Once completion is pending, it
 * switches to the welcome message and finishes the transition after 700 ms.
 */
package unnamed;

import android.view.View;

import com.opera.android.startup.view.InstallMessagesLayoutAnimator;
import com.opera.android.startup.view.LoadingActionView;

public class LoadingAnimationTask implements Runnable {

    public final InstallMessagesLayoutAnimator animator;

    public LoadingAnimationTask(InstallMessagesLayoutAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        if (animator.completionPending) {
            animator.useWelcomeMessage = true;
            LoadingActionView loadingTop = animator.loadingTop;
            loadingTop.loadingAnimation.cancel();
            loadingTop.loadingIcon.setVisibility(View.INVISIBLE);
            loadingTop.doneGlyph.setVisibility(View.VISIBLE);
            InstallMessagesLayoutAnimator.showBottomMessage(animator);
            animator.loadingTop.startAnimation(animator.hideAnimation);
            // Finishes 700 ms later and does not repost this task, so the message cycle ends here.
            MainThread.postDelayed(() -> animator.finishTransition(), 700L);
        } else {
            LoadingActionView loadingTop = animator.loadingTop;
            loadingTop.loadingAnimation.cancel();
            loadingTop.loadingIcon.setVisibility(View.INVISIBLE);
            loadingTop.doneGlyph.setVisibility(View.VISIBLE);
            // Wraps around, so with three messages index 2 goes back to 0.
            animator.messageIndex = (animator.messageIndex + 1) % animator.messages.size();
            InstallMessagesLayoutAnimator.showBottomMessage(animator);
            animator.loadingTop.startAnimation(animator.hideAnimation);
            // Reposts this same task, so the cycle repeats until completionPending becomes true.
            MainThread.postDelayed(this, 2000L);
        }
    }
}
