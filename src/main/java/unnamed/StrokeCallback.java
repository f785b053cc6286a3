package unnamed;

import android.view.View;

/**
 * The view a stroke tracker draws for.
 */
public final class StrokeCallback implements TouchStrokeTracker.Target2 {
    public final View view;

    public StrokeCallback(View view) {
        this.view = view;
    }
}
