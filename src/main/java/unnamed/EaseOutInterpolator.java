package unnamed;

import android.view.animation.PathInterpolator;

/**
 * Starts fast and slows down to the end (the CSS ease-out curve).
 */
public class EaseOutInterpolator extends PathInterpolator {
    public EaseOutInterpolator() {
        super(0f, 0f, 0.58f, 1f);
    }
}
