package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public final class CompressionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DataSavingsHintView presenter;
    public final SettingsManager settings;
    public final TextView savingsStateDescription;
    public final TextView savingStateHint;

    public CompressionToggleListener(DataSavingsHintView dataSavingsPresenter, SettingsManager settingsManager, TextView textView, TextView textView2) {
        this.presenter = dataSavingsPresenter;
        this.settings = settingsManager;
        this.savingsStateDescription = textView;
        this.savingStateHint = textView2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        DataSavingsHintView dataSavingsPresenter = this.presenter;
        SettingsManager settingsManager = this.settings;
        // Read before the setting changes, so onCompressionModeChanged receives the previous mode.
        SettingsManager.CompressionMode compressionMode = settingsManager.getCompressionMode();
        // Flipping the switch either way clears any suspension first.
        settingsManager.setCompressionSuspended(false);
        // Stored as 1 when checked and 0 when unchecked.
        settingsManager.setIntSetting("compression_enabled", checked ? 1 : 0);
        settingsManager.onCompressionModeChanged(compressionMode);
        NullChecks.checkExpressionValue(this.savingsStateDescription, "savingsStateDescription");
        NullChecks.checkExpressionValue(this.savingStateHint, "savingStateHint");
        // The text views are updated last, after the new setting has been saved.
        dataSavingsPresenter.updateStateViews(this.savingsStateDescription, this.savingStateHint, checked);
    }
}
