package unnamed;

import com.opera.android.datasavings.DataSavingsOverview;
import com.opera.android.settings.SettingsManager;

/** Applies the data savings mode picked in the menu of the data savings screen. */
public class CompressionModeMenuListener implements DropdownPopup.ItemSelectListener {
    public final DataSavingsOverview fragment;

    public CompressionModeMenuListener(DataSavingsOverview fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemSelect(Object obj) {
        // The menu items carry their mode as their value; the screen follows the setting change.
        PreferenceStore2.getSettingsManager().setCompressionMode((SettingsManager.CompressionMode) obj);
        return true;
    }

    @Override
    public void onMenuDismissed() {
    }
}
