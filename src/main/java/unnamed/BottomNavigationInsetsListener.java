/*
 * Adds the bottom window inset to the view's initial bottom padding, stores that sum back into
 * initialPadding.bottom, sets all four paddings, and returns the insets unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationInsetsListener implements OnApplyWindowInsetsListener {

    public BottomNavigationInsetsListener(BottomNavigationView view) {
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View v, WindowInsets2 insets, InitialPadding initialPadding) {
        initialPadding.bottom = initialPadding.bottom + insets.getBottomInset();
        ExternalAppChecker.setPadding(v, initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom);
        return insets;
    }
}
