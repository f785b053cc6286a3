package unnamed;

import android.animation.TimeInterpolator;

/**
 * Eases in and out, so the tick's shrink and regrow start and end slowly.
 */
public class TickInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
