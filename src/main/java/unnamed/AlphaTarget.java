package unnamed;

import android.view.View;

/**
 * Holds the view whose alpha an AlphaAnimatorListener animates.
 */
public class AlphaTarget {
    public View view;
}
