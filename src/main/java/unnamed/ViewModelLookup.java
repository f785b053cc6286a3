/*
 * Finds the nearest ancestor fragment that implements ScreenCallbacks.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class ViewModelLookup {
    /**
     * Walks up the parent chain by recursion without checking the starting fragment itself; if no
     * ancestor matches, it throws IllegalArgumentException.
     */
    public static ScreenCallbacks findHost(Fragment startingFragment) {
        Fragment parentFragment = startingFragment.getParentFragment();
        if (parentFragment == null) {
            throw new IllegalArgumentException("Given fragment is not a child of Host");
        } else if (parentFragment instanceof ScreenCallbacks) {
            return (ScreenCallbacks) parentFragment;
        } else {
            return findHost(parentFragment);
        }
    }
}
