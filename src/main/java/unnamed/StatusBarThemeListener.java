/*
 * Keeps a status bar layout's paint color in step with the theme. Both when a theme is applied and
 * when dark theme changes, it sets the paint to the theme's status color and invalidates the
 * layout.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.StatusBarRelativeLayout;

public class StatusBarThemeListener extends OperaThemeManager.ViewThemeListener {
    public final StatusBarRelativeLayout statusBarLayout;

    public StatusBarThemeListener(StatusBarRelativeLayout statusBarLayout, View view) {
        super(view);
        this.statusBarLayout = statusBarLayout;
    }

    @Override
    public void applyTheme(View view) {
        statusBarLayout.statusBarPaint.setColor(StatusBarColorManager.getThemeStatusColor());
        // Invalidating is what makes the bar repaint with the new paint color.
        statusBarLayout.invalidate();
    }

    @Override
    public void onDarkThemeChanged(boolean force) {
        statusBarLayout.statusBarPaint.setColor(StatusBarColorManager.getThemeStatusColor());
        statusBarLayout.invalidate();
    }

}
