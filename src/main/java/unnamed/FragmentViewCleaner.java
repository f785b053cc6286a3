/*
 * Implements the canceller's clearView callback for one fragment. If h1 returns a non-null view,
 * that view is held, A2 is called with null, and the held view's animation is cleared. B2 is
 * called with null in every case.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentViewCleaner implements AnimationCanceller.Listener {
    public final Fragment fragment;

    public FragmentViewCleaner(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearView() {
        if (fragment.h1() != null) {
            // The view is captured before A2(null) so clearAnimation can still be called on it
            // afterwards.
            View view = fragment.h1();
            fragment.A2(null);
            view.clearAnimation();
        }
        fragment.B2(null);
    }
}
