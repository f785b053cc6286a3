/*
 * Animation evaluator that moves each edge of a Rect linearly from the start to the end value,
 * returning a new Rect on each call.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;

        // The int cast truncates toward zero: left going from 0 to 10 at fraction 0.25 gives 2,
        // not 3.
        int newLeft = start.left + (int) ((end.left - start.left) * fraction);
        int newTop = start.top + (int) ((end.top - start.top) * fraction);
        int newRight = start.right + (int) ((end.right - start.right) * fraction);
        int newBottom = start.bottom + (int) ((end.bottom - start.bottom) * fraction);

        return new Rect(newLeft, newTop, newRight, newBottom);
    }
}
