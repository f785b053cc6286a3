/*
 * Listener for a settings switch that, on each change, reports the new checked state as a stats
 * event and stores it in the integer setting fast_access_to_hype.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.hype.stats.HypeSettingsStatsModel$HypeToggleFastAccessEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SwitchButton;

public final class HypeFastAccessSwitch implements SwitchButton.CheckedListener {

    public static final HypeFastAccessSwitch INSTANCE = new HypeFastAccessSwitch();

    @Override
    public final void onChanged(SwitchButton switchButton) {
        SettingsManager manager = PreferenceStore2.getSettingsManager();
        Intrinsics.checkNotNullExpressionValue(manager, "UiProcess.getSettingsManager()");
        Intrinsics.checkNotNullExpressionValue(switchButton, "switch");
        boolean isChecked = switchButton.isChecked();
        EventBus.dispatchEvent(new HypeSettingsStatsModel$HypeToggleFastAccessEvent(isChecked));
        // Stored as 1 when checked and 0 when not, after the stats event has been dispatched.
        manager.setIntSetting("fast_access_to_hype", isChecked ? 1 : 0);
    }
}
