/*
 * Animator listener that, when the animation ends, sets the given LayoutTransition on the
 * status-bar pill's container, shows the pill's title and marks the pill expanded. Start, cancel
 * and repeat do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.view.View;

import com.opera.android.startpage_v2.status_bar.view.StatusBarPillView;

public final class PillAnimationListener implements Animator.AnimatorListener {
    public final StatusBarPillView pillView;
    public final LayoutTransition transition;

    public PillAnimationListener(StatusBarPillView pillView, LayoutTransition transition) {
        this.pillView = pillView;
        this.transition = transition;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancelled animation still reaches this method, because Android's Animator follows
        // onAnimationCancel with onAnimationEnd, so the pill ends up expanded either way.
        this.pillView.container.setLayoutTransition(this.transition);
        this.pillView.titleView.setVisibility(View.VISIBLE);
        this.pillView.expanded = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
