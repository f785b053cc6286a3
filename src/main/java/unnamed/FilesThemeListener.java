package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.opera.android.OperaThemeManager;

/**
 * Keeps the received files list's accent-coloured parts (the selected-item circle and the selection
 * badge) in the theme's accent colour when the theme changes.
 */
public final class FilesThemeListener extends OperaThemeManager.ViewThemeListener {
    public final ReceivedFilesFragment fragment;

    public FilesThemeListener(ReceivedFilesFragment fragment, View root) {
        super(root);
        this.fragment = fragment;
    }

    @Override
    public void applyTheme(View view) {
        int color = OperaThemeManager.accentColor;
        if (fragment.emptyDrawable != null) {
            fragment.emptyDrawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
        if (fragment.selectedIndicator != null) {
            fragment.selectedIndicator.setBackgroundColor(color);
        }
        if (fragment.recyclerView != null) {
            fragment.recyclerView.invalidate();
        }
    }

    @Override
    public void onDarkThemeChanged(boolean isDark) {
        applyTheme(null);
    }
}
