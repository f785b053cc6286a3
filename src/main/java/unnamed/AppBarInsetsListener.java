/*
 * Hands window insets to an AppBarLayout, passing null in place of the insets when
 * ExternalAppChecker.shouldApply rejects the bar. The bar's field g is replaced, and n() and a
 * layout pass run, only when AppCompatDelegateImpl.i.H returns false for the stored and the new
 * value. The incoming insets are always returned unchanged, so views further down still receive
 * them.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarInsetsListener implements InsetsListener {
    public final AppBarLayout appBarLayout;

    public AppBarInsetsListener(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 insets) {
        // The insets are only kept when the app bar applies them
        WindowInsets2 newInsets = null;
        if (ExternalAppChecker.shouldApply(appBarLayout)) {
            newInsets = insets;
        }
        // Skipping this block when H returns true avoids a redundant n() call and layout pass.
        if (!AppCompatDelegateImpl.i.H(appBarLayout.g, newInsets)) {
            appBarLayout.g = newInsets;
            appBarLayout.n();
            appBarLayout.requestLayout();
        }
        return insets;
    }
}
