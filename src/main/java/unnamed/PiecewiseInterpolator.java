/*
 * Maps input in the range 0 to 1 onto equally spaced sample values. n values split the range into
 * n - 1 steps of equal width. Inputs at or beyond either end return exactly 0 or 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(final float[] values) {
        this.values = values;
        this.step = 1.f / (values.length - 1);
    }

    @Override
    public float getInterpolation(final float nextState) {
        if (nextState >= 1.0f) return 1.0f;
        if (nextState <= 0.0f) return 0.0f;

        // With 5 values the step is 0.25, so 0.6 gives segment 2 and a fraction of 0.4; the min
        // keeps inputs near 1 in the last segment.
        final int value = Math.min((int) (nextState * (values.length - 1)), values.length - 2);

        final float x = nextState - value * step;

        return StringUtils.lerp(values[value + 1], values[value], x / step, values[value]);
    }
}
