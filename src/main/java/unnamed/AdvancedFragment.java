/*
 * Settings screen that binds its cookie, usage statistics and personalized ads status buttons and
 * a save passwords switch once its view exists, then rebinds a button whenever its watched setting
 * changes.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.opera.android.settings.StatusButton;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Advanced settings screen: the cookie, usage statistics and personalized ads choices
 * (their values and labels come from the settings manager) and the save passwords switch.
 */
public class AdvancedFragment extends BaseSettingsFragment {
    /**
     * Only changes to these keys reach onSettingChanged.
     */
    public static final Set<String> settingKeys = new HashSet<>(Arrays.asList(
            "accept_cookies", "ga_usage_statistics", "personalized_ads"));

    public AdvancedFragment() {
        super(R.layout.activity_opera_settings_advanced, R.string.settings_advanced_title);
    }

    @Override
    public Set<String> getWatchedKeys() {
        return settingKeys;
    }

    @Override
    public void onSettingChanged(String key) {
        // The changed key is looked up as a view tag, so each watched key is expected to tag the
        // status button that shows it.
        setupStatusButton((StatusButton) contentView.findViewWithTag(key));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The change listener is registered only when shouldListen allows it; otherwise no setting
        // changes arrive.
        if (shouldListen()) {
            EventBus.register(changeListener);
        }
        bindStatusButtonById(contentView, R.id.settings_cookies);
        bindSwitchById(contentView, R.id.settings_save_passwords);
        bindStatusButtonById(contentView, R.id.settings_ga_usage_statistics);
        bindStatusButtonById(contentView, R.id.settings_personalized_ads);
    }
}
