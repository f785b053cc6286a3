/*
 * Shows the Hype messenger settings page, whose single switch mirrors the stored integer setting
 * and hands later flips to the shared fast access listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.opera.android.settings.SwitchButton;
import com.opera.mini.pro.R;

/**
 * Hype messenger settings: the fast access switch ("fast_access_to_hype").
 */
public class HypeMessengerFragment extends BaseSettingsFragment {
    public HypeMessengerFragment() {
        super(R.layout.settings_hype_messenger, R.string.settings_hype_messenger_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchButton fastAccess = view.findViewById(R.id.settings_hype_messenger_fast_access_to_hype);
        // Any nonzero stored value shows the switch on; a stored 0 shows it off.
        fastAccess.setChecked(PreferenceStore2.getSettingsManager().getIntSetting("fast_access_to_hype") != 0);
        // The listener is attached only after setChecked, so the initial state is in place first.
        fastAccess.listener = HypeFastAccessSwitch.INSTANCE;
    }
}
