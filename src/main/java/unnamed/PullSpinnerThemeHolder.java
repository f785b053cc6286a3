/*
 * Theme listener that, whenever a theme is applied, casts its view to PullSpinner and sets the arc
 * to the accent color; dark-theme changes do nothing.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;

public final class PullSpinnerThemeHolder extends OperaThemeManager.ViewThemeListener {

    public PullSpinnerThemeHolder(PullSpinner spinner, View view) {
        super(view);
    }

    @Override
    public void applyTheme(View view) {
        ((PullSpinner) view).setArcColor(OperaThemeManager.accentColor);
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
    }
}
