/*
 * Window-insets listener that lets an AppCompatDelegateImpl adjust the top system inset, then
 * hands the insets to ExternalAppChecker.onApplyWindowInsets.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class InsetsListener implements OnApplyWindowInsetsListener {
    public final AppCompatDelegateImpl delegate;

    public InsetsListener(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View v, WindowInsets2 rawInsets) {
        WindowInsets2 insets;
        int top = rawInsets.getSystemWindowInsetTop();
        int newTop = this.delegate.N(rawInsets, null);
        // New insets are built only when N changes the top value, with left, right and bottom
        // kept; otherwise the original object passes through unchanged.
        if (top != newTop) {
            insets = rawInsets.replaceSystemWindowInsets(rawInsets.getSystemWindowInsetLeft(), newTop, rawInsets.getSystemWindowInsetRight(), rawInsets.getSystemWindowInsetBottom());
        } else {
            insets = rawInsets;
        }
        return ExternalAppChecker.onApplyWindowInsets(v, insets);
    }
}
