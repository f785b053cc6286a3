/*
 * Settings screen with an ad-blocking switch and an acceptable-ads switch. Switch changes go
 * through SwitchListener, which writes the opposite of the stored value to the settings manager.
 * BusListener, registered in onViewCreated and removed in onDestroyView, calls updateSwitchState
 * when compression stats or relevant settings change, so the switches follow the stored values.
 * updateSwitchState needs the views that onViewCreated looks up.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SwitchButton;
import com.opera.mini.pro.R;

public class AdBlockSettingsFragment extends BaseSettingsFragment implements View.OnClickListener {
    public final SwitchListener switchListener = new SwitchListener();
    public final BusListener eventListener = new BusListener();

    public SwitchButton adBlockSwitch;
    public SwitchButton acceptableAdsSwitch;
    public LinearLayout acceptableAdsSection;

    public AdBlockSettingsFragment() {
        super(R.layout.activity_opera_settings_adblock_settings, R.string.menu_ad_blocking);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.unregisterQuietly(this.eventListener);
    }

    /**
     * Toggles from the stored value, not from the switch's own state, so each change flips the
     * setting once.
     */
    public class SwitchListener implements SwitchButton.CheckedListener {
        @Override
        public void onChanged(SwitchButton changedSwitch) {
            boolean isCurrentAdBlockEnabled = readAdBlockEnabled();
            boolean isCurrentAcceptableAdsEnabled = PreferenceStore2.getSettingsManager().isAcceptableAdsEnabled();
            boolean acceptableAdsAllowed = isAdBlockConfigurable();
            // While ad blocking is on and the compression mode does not permit configuration, no
            // change is written.
            if (isCurrentAdBlockEnabled && !acceptableAdsAllowed) {
                return;
            }

            int id = changedSwitch.getId();
            // Only the two known switch ids write anything; other ids fall through with no effect.
            if (id != R.id.adblock_acceptable_ads_switch) {
                if (id == R.id.adblock_switch) {
                    PreferenceStore2.getSettingsManager().setAdBlocking(!isCurrentAdBlockEnabled);
                }
            } else {
                PreferenceStore2.getSettingsManager().setBooleanSetting("acceptable_ads", "default_acceptable_ads", !isCurrentAcceptableAdsEnabled);
            }
        }
    }

    public class BusListener {
        BusListener() {
        }

        @RuntimeMethodAnnotation
        public void onCompressionStatsUpdated(CompressionStats.UpdatedEvent updatedEvent) {
            updateSwitchState();
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChangedEvent) {
            String key = settingChangedEvent.key;
            // Only the ad-blocking, acceptable-ads and compression keys lead to a refresh; any
            // other key returns early.
            if (key != "obml_ad_blocking" && key != "acceptable_ads") {
                boolean debug = WebviewBrowserView.DEBUG;
                if (key != "compression_enabled") {
                    return;
                }
            }
            updateSwitchState();
        }
    }

    /**
     * Both switches are enabled only when the current compression mode counts as enabled.
     */
    public final boolean isAdBlockConfigurable() {
        return BrowserSettingsUtils.isEnabledSetting(PreferenceStore2.getSettingsManager().getCompressionMode());
    }

    public final boolean readAdBlockEnabled() {
        return PreferenceStore2.getSettingsManager().isAdBlockingEnabled();
    }

    public final void updateSwitchState() {
        SettingsState.ConfigImpl recommendedSettingsChannel =
                (SettingsState.ConfigImpl) SettingsState.getInstance().get();
        final int visibility;
        // The acceptable-ads section and switch are shown only when the settings config carries
        // this accept flag; otherwise they are removed from the layout.
        if (recommendedSettingsChannel.hasAcceptFlag(-2147483648)) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        adBlockSwitch.setCheckedSilently(readAdBlockEnabled());
        adBlockSwitch.setEnabled(isAdBlockConfigurable());
        acceptableAdsSwitch.setCheckedSilently(PreferenceStore2.getSettingsManager().isAcceptableAdsEnabled());
        // Acceptable ads can be changed only while ad blocking itself is on and configurable.
        acceptableAdsSwitch.setEnabled(isAdBlockConfigurable() && readAdBlockEnabled());
        acceptableAdsSection.setVisibility(visibility);
        acceptableAdsSwitch.setVisibility(visibility);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (shouldListen()) {
            EventBus.register(changeListener);
        }

        EventBus.register(this.eventListener);

        // The views must be found and wired to the listener before updateSwitchState, which reads
        // all three.
        this.adBlockSwitch = contentView.findViewById(R.id.adblock_switch);
        this.adBlockSwitch.listener = this.switchListener;
        this.acceptableAdsSwitch = contentView.findViewById(R.id.adblock_acceptable_ads_switch);
        this.acceptableAdsSwitch.listener = this.switchListener;
        this.acceptableAdsSection = contentView.findViewById(R.id.acceptable_ads_description_section);

        updateSwitchState();
    }
}
