package unnamed;

import android.view.animation.PathInterpolator;

/**
 * Slow at both ends, fastest in the middle (the CSS ease-in-out curve).
 */
public class EaseInOutInterpolator extends PathInterpolator {
    public EaseInOutInterpolator() {
        super(0.42f, 0f, 0.58f, 1f);
    }
}
