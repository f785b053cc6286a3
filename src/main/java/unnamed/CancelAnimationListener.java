package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.news.offline.OfflineNewsProgressView;

/**
 * Waits for the cancel animation to end, then stops listening and runs the end action.
 */
public class CancelAnimationListener extends AnimatorListenerAdapter {
    public final OfflineNewsProgressView view;
    public final Runnable onAnimationEnd;

    public CancelAnimationListener(OfflineNewsProgressView view, Runnable onAnimationEnd) {
        this.view = view;
        this.onAnimationEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.animationView.removeAnimatorListener(this);
        onAnimationEnd.run();
    }
}
