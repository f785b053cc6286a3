package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;

/**
 * Keeps a spinner's arc in the accent colour when the theme changes; the owner (the view that
 * holds the spinner) is not kept.
 */
public final class SpinnerThemeListener extends OperaThemeManager.ViewThemeListener {

    public SpinnerThemeListener(View owner, View spinner) {
        super(spinner);
    }

    @Override
    public void applyTheme(View view) {
        ((PullSpinner) view).setArcColor(OperaThemeManager.accentColor);
    }

    @Override
    public void onDarkThemeChanged(boolean isDark) {
    }
}
