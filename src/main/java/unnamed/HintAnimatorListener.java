/*
 * Slides a hint view vertically as an animation runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.rateus.HintService;

public class HintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View hintView;

    public HintAnimatorListener(HintService hintService, View view) {
        this.hintView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated float scales the gap between the parent's height and the view's height. For
        // example, a parent of 800, a view of 200 and a value of 0.5 give a translation of 300.
        // The parent must be a ViewGroup.
        this.hintView.setTranslationY(((float) (((ViewGroup) this.hintView.getParent()).getHeight() - this.hintView.getHeight())) * ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
