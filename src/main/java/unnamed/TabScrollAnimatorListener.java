/*
 * Drives a TabLayout's horizontal scroll from an animator, moving it to each animated x position
 * with y fixed at 0. The animator must produce Integer values, or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.tabs.TabLayout;

public class TabScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabLayout tabLayout;

    public TabScrollAnimatorListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.tabLayout.scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
    }
}
