package unnamed;

import android.view.animation.Interpolator;

/**
 * Eases a view out: slow at the start, speeding up as it leaves.
 */
public final class HideInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input;
    }
}
