/*
 * When called with each selector of a set, it unchecks every selector except the stored one.
 */
package unnamed;

import com.opera.android.profile.ThemeModeSelector;

public final class ThemeModeSelectorListener implements ViewUtils.Consumer {
    public final ThemeModeSelector selector;

    public ThemeModeSelectorListener(ThemeModeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void accept(Object o) {
        ThemeModeSelector other = (ThemeModeSelector) o;
        if (other != this.selector) {
            other.setChecked(false);
        }
    }
}
