package unnamed;

import com.opera.mini.pro.R;

/**
 * Advanced settings screen.
 */
public class AdvancedFragment extends BaseSettingsFragment {
    public AdvancedFragment() {
        super(0, R.string.settings_advanced_title);
    }
}
