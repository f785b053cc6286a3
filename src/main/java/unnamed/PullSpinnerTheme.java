/*
 * Theme listener for a pull spinner view: applying a theme sets the arc color to the current
 * accent color, and dark-theme changes are ignored. The themeSource argument is not stored.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.SpinnerContainer;

public class PullSpinnerTheme extends OperaThemeManager.ViewThemeListener {
    public PullSpinnerTheme(SpinnerContainer themeSource, View view) {
        super(view);
    }

    /**
     * The view is cast to PullSpinner, so any other view type fails here.
     */
    @Override
    public void applyTheme(View view) {
        ((PullSpinner) view).setArcColor(OperaThemeManager.accentColor);
    }

    @Override
    public void onDarkThemeChanged(boolean isNewThemeDark) {
        // do nothing
    }
}
