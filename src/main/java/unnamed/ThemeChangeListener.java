package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;

/**
 * Forwards theme changes to the host fragment's theme target.
 */
public class ThemeChangeListener extends OperaThemeManager.ViewThemeListener {
  public final BrowseFragment host;

  public ThemeChangeListener(BrowseFragment host, View view) {
    super(view);
    this.host = host;
  }


  @Override
  public void applyTheme(View root) {
    // Uses the global accent colour; the passed root view is ignored.
    host.tabLayout.setSelectedTabIndicatorColor(OperaThemeManager.accentColor);
  }

  @Override
  public void onDarkThemeChanged(boolean dark) {
  }
}
