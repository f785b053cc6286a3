package unnamed;

import android.view.animation.Interpolator;

/**
 * Eases a view in: fast at the start, slowing down as it reaches its place.
 */
public final class ShowInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float remaining = 1f - input;
        return 1f - remaining * remaining;
    }
}
