/*
 * Checks TextScaleTransition: it captures the view's scale at start and at end. It builds a
 * ValueAnimator that applies one scale to both axes, or no animator when nothing changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.ValueAnimator;
import android.widget.TextView;
import androidx.transition.TransitionValues;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextScaleTransitionTest {

    @Test
    public void scalesBothAxesFromTheStartScale() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TextScaleTransition transition = new TextScaleTransition();
        view.setScaleX(2f);
        TransitionValues start = new TransitionValues(view);
        transition.captureStartValues(start);
        view.setScaleX(1f);
        TransitionValues end = new TransitionValues(view);
        transition.captureEndValues(end);

        // The start scale is 2 and the end scale is 1, both taken from scaleX.
        ValueAnimator animator = (ValueAnimator) transition.createAnimator(null, start, end);
        animator.setCurrentPlayTime(0);
        // At time zero Y takes the start scale 2, although only X was ever set.
        assertEquals(2f, view.getScaleY(), 0f);
        // Equal start and end values give no animator.
        assertNull(transition.createAnimator(null, end, end));
    }
}
