/*
 * When the news switch flips, saves whether the start page shows all tabs or speed dial only. It
 * enables the news options button only while news is on.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SwitchButton;

public class BrowsingModeSwitchListener implements SwitchButton.CheckedListener {

    public final CustomizeStartPageFragment fragment;

    public BrowsingModeSwitchListener(CustomizeStartPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SwitchButton view) {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        // Reads the state from the fragment's newsSwitch, not from the view argument.
        boolean checked = fragment.newsSwitch.isChecked();
        settings.setStartPageTabs(checked ? SettingsManager.StartPageTabs.ALL : SettingsManager.StartPageTabs.SPEED_DIAL_ONLY);
        fragment.newsOptionsButton.setEnabled(checked);
    }

}
