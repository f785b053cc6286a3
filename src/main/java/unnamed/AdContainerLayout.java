package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds an ad view and its controller; both fields start null and are assigned by callers.
 */
public class AdContainerLayout extends FrameLayout {

    public AdData adView;

    public AdController controller;

    /**
     * Creates the layout without attributes.
     *
     * @param context - Context
     */
    public AdContainerLayout(Context context) {
        // Passes no attributes and -1 as the style attribute.
        super(context, null, -1);
    }
}
