package unnamed;

import android.view.View;

/**
 * Holds the view whose alpha an AlphaAnimatorListener animates.
 */
public class i33 {
    public View c;
}
