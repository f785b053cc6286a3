/*
 * Animator listener that, when its animation ends, pushes the reveal radius of a
 * CircularRevealView to Float.MAX_VALUE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabTransformationListener extends AnimatorListenerAdapter {
    public final CircularRevealView controller;

    public FabTransformationListener(FabTransformationBehavior _outer, CircularRevealView _controller) {
        controller = _controller;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The info is read, changed and handed back through setRevealInfo so the view receives the
        // new radius.
        CircularRevealView.RevealInfo revealInfo = this.controller.getRevealInfo();
        revealInfo.radius = Float.MAX_VALUE;
        this.controller.setRevealInfo(revealInfo);
    }
}
