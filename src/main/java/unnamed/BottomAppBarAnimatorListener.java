/*
 * Passes an animation's start on to the bottom app bar's own listener W. Then, if the bar's child
 * is a floating action button, it sets that button's horizontal translation to the value from H().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bar) {
        this.bottomAppBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        FloatingActionButton fab;
        this.bottomAppBar.W.onAnimationStart(animation);
        View childView = this.bottomAppBar.G();
        // A null or non-button result from G() leaves the translation untouched.
        if (childView instanceof FloatingActionButton) {
            fab = (FloatingActionButton) childView;
        } else {
            fab = null;
        }
        if (fab != null) {
            fab.setTranslationX(this.bottomAppBar.H());
        }
    }
}
