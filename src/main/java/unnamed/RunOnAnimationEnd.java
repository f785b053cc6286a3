/*
 * Animator listener that runs the given action when an animation ends; the ConnectedView argument
 * is not kept.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.file_sharing.customviews.ConnectedView;

public class RunOnAnimationEnd extends AnimatorListenerAdapter {
    public final Runnable action;

    public RunOnAnimationEnd(ConnectedView connectedView, Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so the action runs on cancellation
        // too.
        action.run();
    }
}
