package unnamed;

import android.view.View;

/**
 * Base class for finding views.
 */
public  abstract class ViewFinder  {

    /**
     * Returns whether views can be looked up.
     */
    public abstract boolean isReady();

    /**
     * Finds a view given the view id.
     *
     * @param id The view id.
     */
    public abstract View findView(int id);
}
