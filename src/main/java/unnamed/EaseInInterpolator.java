package unnamed;

import android.view.animation.PathInterpolator;

/**
 * Starts slowly and speeds up to the end (the CSS ease-in curve).
 */
public class EaseInInterpolator extends PathInterpolator {
    public EaseInInterpolator() {
        super(0.42f, 0f, 1f, 1f);
    }
}
