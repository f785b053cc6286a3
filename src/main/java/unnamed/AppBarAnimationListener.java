/*
 * Passes each animated value of a ValueAnimator to an ElevationDrawable as its elevation, so the
 * drawable follows the animation frame by frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final ElevationDrawable target;

    public AppBarAnimationListener(AppBarLayout appbar, ElevationDrawable target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        target.setElevation(((Float) animation.getAnimatedValue()));
    }

}
