/*
 * Builds the data savings popup hint. It finds a compression switch in the inflated layout and
 * routes taps on the clip-capture area to it through SwitchClickListener. Switch changes go to
 * CompressionToggleListener together with the settings manager and both status text views. The
 * switch starts from the compression setting, the status texts are synced to it, and three items
 * show the total saved, pages opened and blocked ads from the model.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.compat.SwitchCompat;
import com.opera.android.hints.DataSavingsItem;
import com.opera.android.hints.HintManager;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

public final class DataSavingsHintView extends HintView
{
    public DataSavingsHintView(SettingsManager settingsManager, Context context, DataSavingsModel dataSaving)
    {
        super(context, R.layout.data_savings_popup, true);

        // These Kotlin checks throw if any constructor argument is null.
        Intrinsics.checkNotNullParameter(settingsManager, "settingsManager");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSaving, "dataSaving");

        View dataSavingsClipCaptureView = rootView.findViewById(R.id.data_savings_clip_capture);
        SwitchCompat switchView =
                (SwitchCompat) rootView.findViewById(R.id.dataSavingSwitch);

        SwitchClickListener clickListener = new SwitchClickListener(switchView);
        dataSavingsClipCaptureView.setOnClickListener(clickListener);

        TextView savingsStateDescription =
                (TextView) rootView.findViewById(R.id.compression_state_description);

        TextView savingsStateHint =
                (TextView) rootView.findViewById(R.id.comment);

        // The change listener is attached before the switch is set from settings. updateStateViews
        // is then called directly, so the texts match the initial state in either case.
        switchView
                .setOnCheckedChangeListener(new CompressionToggleListener(this, settingsManager,
                        savingsStateDescription, savingsStateHint));

        Intrinsics.checkNotNullExpressionValue(switchView, "switch");
        // The initial switch position reflects the current compression setting.
        switchView.setChecked(settingsManager.isCompressionEnabled());
        Intrinsics.checkNotNullExpressionValue(savingsStateDescription, "savingsStateDescription");
        Intrinsics.checkNotNullExpressionValue(savingsStateHint, "savingStateHint");
        updateStateViews(savingsStateDescription, savingsStateHint, switchView.isChecked());

        DataSavingsItem totalSavingsItem = (DataSavingsItem) rootView.findViewById(R.id.amount);

        DataSavingsItem pagesOpenedItem = (DataSavingsItem) rootView.findViewById(R.id.pages_opened);

        DataSavingsItem adsBlockedItem = (DataSavingsItem) rootView.findViewById(R.id.blocked_ads);


        // The total is shown already formatted by the model; the two counts are turned into text
        // with String.valueOf.
        totalSavingsItem.setContent(dataSaving.formattedTotalSaved);
        pagesOpenedItem.setContent(String.valueOf(dataSaving.pagesOpened));
        adsBlockedItem.setContent(String.valueOf(dataSaving.blockedAds));
    }

    @Override
    public HintManager.HintType getType()
    {
        return HintManager.HintType.DATA_SAVINGS_POPUP;
    }

    /**
     * checked selects the enabled status and the normal hint; unchecked selects the disabled
     * status and the "off" hint.
     */
    public final void updateStateViews(TextView savingsStateDescription, TextView savingStateHint, boolean checked) {
        savingsStateDescription.setText(checked ? R.string.data_savings_status_enabled : R.string.data_savings_status_disabled);
        savingStateHint.setText(checked ? R.string.data_savings_popup_hint : R.string.data_savings_popup_hint_off);
    }
}
