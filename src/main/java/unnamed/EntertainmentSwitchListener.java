package unnamed;

import com.opera.android.settings.SwitchButton;

/**
 * The start page settings' entertainment channels switch: stores its state in the
 * "start_page_entertainment_channels" setting (1 on, 0 off).
 */
public class EntertainmentSwitchListener implements SwitchButton.CheckedListener {
    public final CustomizeStartPageFragment fragment;
    public final SwitchButton switchButton;

    public EntertainmentSwitchListener(CustomizeStartPageFragment fragment, SwitchButton switchButton) {
        this.fragment = fragment;
        this.switchButton = switchButton;
    }

    @Override
    public void onChanged(SwitchButton changed) {
        PreferenceStore2.getSettingsManager().setIntSetting(
                "start_page_entertainment_channels", changed.isChecked() ? 1 : 0);
    }
}
