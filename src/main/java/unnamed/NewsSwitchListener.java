package unnamed;

import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SwitchButton;

/**
 * The start page settings' news switch: news on shows all start page tabs, off the speed dial
 * only; the news options follow the switch.
 */
public class NewsSwitchListener implements SwitchButton.CheckedListener {
    public final CustomizeStartPageFragment fragment;

    public NewsSwitchListener(CustomizeStartPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SwitchButton switchButton) {
        boolean on = switchButton.isChecked();
        PreferenceStore2.getSettingsManager().setStartPageTabs(
                on ? SettingsManager.StartPageTabs.ALL : SettingsManager.StartPageTabs.SPEED_DIAL_ONLY);
        if (fragment.newsOptionsButton != null) {
            fragment.newsOptionsButton.setEnabled(on);
        }
    }
}
