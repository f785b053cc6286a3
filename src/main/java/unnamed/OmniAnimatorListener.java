/*
 * Animator listener that clears the layout's transitionAnimator reference when the animation ends;
 * the other callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.bar.OmniLayout;

public class OmniAnimatorListener extends AnimatorListenerAdapter {

    public final OmniLayout omniLayout;

    public OmniAnimatorListener(OmniLayout omniLayout) {

        this.omniLayout = omniLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        omniLayout.transitionAnimator = null;
    }
}
