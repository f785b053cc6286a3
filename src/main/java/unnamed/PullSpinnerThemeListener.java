/*
 * Theme listener that colours a PullSpinner's arc with the theme's strong text colour whenever the
 * theme is applied; dark-theme changes do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;

public final class PullSpinnerThemeListener extends OperaThemeManager.ViewThemeListener {
    @Override
    public void onDarkThemeChanged(boolean dark) {}

    @Override
    public void applyTheme(View view) {
        // A null view throws here, and the cast below throws ClassCastException for a view that is
        // not a PullSpinner.
        Intrinsics.checkNotNullParameter(view, "view");
        ((PullSpinner) view).setArcColor(OperaThemeManager.textColorStrong);
    }

    public PullSpinnerThemeListener(PullSpinner spinner, View view) {
        super(view);
    }
}
