/*
 * Base for settings screens that all inflate the shared main settings layout and pass their own
 * content layout and title.
 */
package unnamed;

import com.opera.mini.pro.R;

public abstract class BaseSettingsFragment extends SettingsFragment2
                                           implements FragmentCallbacks {
    public BaseSettingsFragment(int layoutId, int titleId) {
        super(R.layout.opera_settings_main, layoutId, titleId, null);
    }
}
