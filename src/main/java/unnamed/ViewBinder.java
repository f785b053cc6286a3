package unnamed;

import android.view.View;

/**
 * Receives a {@link View} to bind.
 */
public abstract class ViewBinder {
    /**
     * Implementations receive the view; this class keeps no reference to it.
     */
    public abstract void bindView(View view);
}
