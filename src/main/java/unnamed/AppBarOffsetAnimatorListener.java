/*
 * Forwards each frame of a ValueAnimator to the app bar behavior, so the header's top/bottom
 * offset inside the coordinator layout follows the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;

    public AppBarOffsetAnimatorListener(AppBarLayout.BaseBehavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values; any other type makes this cast throw on the
        // first frame.
        behavior.setHeaderTopBottomOffset(coordinatorLayout, appBarLayout, (Integer) animator.getAnimatedValue());
    }
}
