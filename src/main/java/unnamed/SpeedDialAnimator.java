package unnamed;

import android.animation.ValueAnimator;

/**
 * Animates a speed dial card between its normal and hovered size. A pinned animator is not
 * reversed when the item goes back to its default state.
 */
public class SpeedDialAnimator extends ValueAnimator {
    public boolean isPinned;
}
