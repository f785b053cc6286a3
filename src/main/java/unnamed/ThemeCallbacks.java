package unnamed;

import com.opera.android.OperaThemeManager;

/** A view that follows the app theme: it hears of dark-theme changes and theme refreshes. */
public interface ThemeCallbacks extends OperaThemeManager.ThemeListener {
}
