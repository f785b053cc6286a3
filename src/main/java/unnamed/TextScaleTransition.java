/*
 * Animates a TextView's scale during a transition: it records scaleX in both scenes, and
 * createAnimator returns a ValueAnimator that writes the interpolated value to both scaleX and
 * scaleY.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScaleTransition extends Transition {
    private static final String PROPNAME_SCALE = "android:textscale:scale";

    /**
     * Non-TextView targets record nothing, so createAnimator returns null for them. scaleY is not
     * recorded; the animator drives it from the same value as scaleX.
     */
    public final void captureValues(TransitionValues transitionValues) {
        if (!(transitionValues.view instanceof TextView)) {
            return;
        }

        TextView view = (TextView) transitionValues.view;
        transitionValues.values.put(PROPNAME_SCALE, view.getScaleX());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        // Returns no animator when either scene lacks the view or holds something other than a
        // TextView, and also when the two scales match. A missing recorded value counts as 1.0, so
        // start 1.0 and end 1.5 animate from 1.0 to 1.5, while two missing values produce no
        // animation.
        if (startValues == null || endValues == null
                || !(startValues.view instanceof TextView)
                || !(endValues.view instanceof TextView)) {
            return null;
        }

        final TextView view = (TextView) endValues.view;
        Map<String, Object> startVals = startValues.values;
        Map<String, Object> endVals = endValues.values;
        float startScale = 1.0f;
        float endScale = 1.0f;
        if (startVals.get(PROPNAME_SCALE) != null) {
            startScale = (float) startVals.get(PROPNAME_SCALE);
        }
        if (endVals.get(PROPNAME_SCALE) != null) {
            endScale = (float) endVals.get(PROPNAME_SCALE);
        }

        if (startScale == endScale) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing the same value to X and Y leaves the view uniformly scaled, even if its
                // scaleY differed from scaleX before.
                float scaleValue = (float) animation.getAnimatedValue();
                view.setScaleX(scaleValue);
                view.setScaleY(scaleValue);
            }
        });
        return animator;
    }
}
