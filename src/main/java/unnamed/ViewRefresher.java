/*
 * Theme listener for the received-files fragment. When the theme is applied, it tints the
 * fragment's empty-state drawable and selection badge with the accent color. Dark-theme changes
 * are ignored.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.android.OperaThemeManager;

public class ViewRefresher extends OperaThemeManager.ViewThemeListener {
    public final ReceivedFilesFragment owner;

    public ViewRefresher(ReceivedFilesFragment fragment, View view) {
        super(view);

        this.owner = fragment;
    }

    @Override
    public void applyTheme(View view) {
        Drawable drawable = this.owner.emptyDrawable;
        if(drawable != null) {
            // MULTIPLY blends the accent color into the drawable's own pixels, and invalidateSelf
            // makes it redraw.
            drawable.setColorFilter(new PorterDuffColorFilter(OperaThemeManager.accentColor, PorterDuff.Mode.MULTIPLY));
            this.owner.emptyDrawable.invalidateSelf();
        }

        // Either part may be null, and each null part is skipped on its own.
        TextBadgeDrawable badge = this.owner.selectedIndicator;
        if(badge != null) {
            badge.setBackgroundColor(OperaThemeManager.accentColor);
        }

    }

    @Override
    public void onDarkThemeChanged(boolean dark) {}
}
