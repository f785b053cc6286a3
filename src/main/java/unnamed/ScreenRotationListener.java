/*
 * Calls onLandscape once each time the angle enters landscape, meaning within 15 degrees of 90 or
 * 270. Angles within 15 degrees of 0 or 180 count as portrait, and any other angle, including -1
 * for an unknown orientation, leaves the state as it is.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Listens for rotation events. Subclasses implement what to do on landscape orientation.
 */
public class ScreenRotationListener extends OrientationEventListener {

    public boolean isLandscape;

    public ScreenRotationListener(Context context) {
        super(context);
    }

    /**
     * The base version throws a NullPointerException, so subclasses must override it.
     */
    public void onLandscape() {
        throw null;
    }

    @Override
    public final void onOrientationChanged(int rotation) {
        if ((rotation >= 75 && rotation <= 105)
                ||  (rotation >= 255 && rotation <= 285)) { // Landscape
            if (!isLandscape) {
                isLandscape = true;
                onLandscape();
            }
        } else if ((rotation >= 0 && rotation <= 15) || rotation >= 345
                || (rotation >= 165 && rotation <= 195)) {
            if (isLandscape) {
                isLandscape = false;
            }
        }
    }
}
