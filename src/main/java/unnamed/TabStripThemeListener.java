/*
 * Applies the theme by setting the stored strip's indicator to the accent colour and its titles to
 * the high-emphasis text colour. applyTheme ignores its view argument, so the view handed to the
 * base listener and the strip it recolours can differ.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;

import com.opera.android.OperaThemeManager;

/** Recolours a pager tab strip's indicator and titles when the theme changes. */
public class TabStripThemeListener extends OperaThemeManager.ViewThemeListener {
    public final PagerTabStrip tabStrip;

    public TabStripThemeListener(View view, PagerTabStrip tabStrip) {
        super(view);
        this.tabStrip = tabStrip;
    }

    @Override
    public void onDarkThemeChanged(boolean isDark) {
    }

    @Override
    public void applyTheme(View v) {
        // Both colours are read from OperaThemeManager's static fields on each call, so each call
        // applies whatever values they hold at that moment.
        tabStrip.setTabIndicatorColor(OperaThemeManager.accentColor);
        tabStrip.setTextColor(OperaThemeManager.textHighColor);
    }
}
