/*
 * Settings screen for data savings: it shows the compression mode picker, the saved byte and
 * percent counters, a ten-day DataHistoryView chart and the ad-blocking switch. The constructor
 * registers the watched setting keys and a trashcan action. onViewCreated registers listeners and
 * fills the views through updateSettingsViews and updateHistory. Setting changes re-run
 * updateSettingsViews. The trashcan opens ResetDialogFragment, which clears the stats; a reset
 * event then reaches ResetEventListener and refreshes both the settings views and the history.
 * onDestroyView unregisters the reset listener, which is registered on each onViewCreated.
 */
package com.opera.android.datasavings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.obml.NetworkTestOperation;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.settings.AdblockButton;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SpinnerButton;
import com.opera.android.toasts.Toast;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdblockSwitchListener;
import unnamed.AlertDialogBuilder;
import unnamed.CompressionModeMenuListener;
import unnamed.ContextualActionBar;
import unnamed.DataSavingsMenu;
import unnamed.EventBus;
import unnamed.GlyphDrawableLoader;
import unnamed.ModeActionsBinder;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SettingsFragment2;
import unnamed.SystemUtils;
import unnamed.BrowserSettingsUtils;

public class DataSavingsOverview extends SettingsFragment2 implements View.OnClickListener {

    public static class CompressionModeChangedEvent {
    }

    /**
     * Disables the trashcan once the stats are cleared. onViewCreated enables it again only when
     * there are auto uncompressed bytes to reset. The toast duration is 2500.
     */
    public static void resetCompressionStats(View resetButton) {
        CompressionStats.resetStats();
        resetButton.setEnabled(false);
        Toast.makeText(resetButton.getContext(), R.string.data_savings_reset, 2500).show(true);
    }

    public static void refreshOverview(DataSavingsOverview fragment) {
        fragment.updateSettingsViews();
    }

    /**
     * Keys returned by getWatchedKeys; a change to any of them calls onSettingChanged. They
     * include both image keys that updateSettingsViews can assign to the mini images view.
     */
    public final Set<String> settingKeys = new HashSet<>();

    /**
     * The subset of keys whose change can raise the ad-blocking toast in onSettingChanged.
     */
    public final Set<String> adBlockingKeys = new HashSet<>();

    /**
     * Field initializers run after the superclass constructor, so this reads layoutHelper as that
     * constructor left it.
     */
    public final ContextualActionBar itemSource =
        layoutHelper.actionBarConfig;

    public View securityWarningView;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView.
     */
    public final ResetEventListener resetListener = new ResetEventListener();

    public DataSavingsOverview()
    {
        super(R.layout.opera_settings_main, R.layout.data_savings_overview,
            R.string.data_savings_title, new SettingsDialogState());
        settingKeys.add("compression_mode");
        settingKeys.add("image_mode");
        settingKeys.add("image_mode_turbo");
        settingKeys.add("https_compression");
        settingKeys.add("obml_ad_blocking");
        boolean debug = WebviewBrowserView.DEBUG;
        adBlockingKeys.add("compression_mode");
        adBlockingKeys.add("obml_ad_blocking");
        // Supplies the trashcan action whose view id is later looked up by the reset code.
        itemSource.setModeCallback(ModeActionsBinder.create(new DataSavingsOverview.TrashcanItemProvider()));
    }

    public static class ResetDialogFragment extends UiDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // One listener serves both buttons: only the positive button resets, and either button
            // dismisses. Nothing happens once the fragment is detached, not added or being
            // removed.
            DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                if (!isDetached() && isAdded() && !isRemoving()) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The trashcan is looked up on the activity, since it belongs to the
                        // action bar rather than to this dialog.
                        resetCompressionStats(getActivity().findViewById(R.id.data_savings_trashcan));
                    }
                    dialog.dismiss();
                }
            };

            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setMessage(R.string.data_savings_reset_dialog_msg);
            builder.setPositiveButton(R.string.data_savings_reset_button, clickListener);
            builder.setNegativeButton(R.string.cancel_button, clickListener);
            return builder;
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Announces the overview target on every attach. The constant is an enum static, so it
        // resolves by type and the null cast is never dereferenced.
        EventBus.dispatchEvent(new DataSavingsOpenEvent(((DataSavingsOpenEvent.OpenTarget) null).Overview));
    }

    @Override
    public Set<String> getWatchedKeys()
    {
        return settingKeys;
    }

    @Override
    public void onDestroyView()
    {
        EventBus.unregisterQuietly(resetListener);
        // Dropped with the view. updateSettingsViews checks it for null before use.
        securityWarningView = null;
        super.onDestroyView();
    }

    @Override
    public void onSettingChanged(String key)
    {
        SettingsManager settings = PreferenceStore2.getSettingsManager();
        // Shows the toast only for a compression mode or ad-blocking change, while ad blocking is
        // on and isEnabledSetting rejects the current compression mode. The views are refreshed in
        // every case.
        if (adBlockingKeys.contains(key) && settings.isAdBlockingEnabled()
            && !BrowserSettingsUtils.isEnabledSetting(settings.getCompressionMode())) {
            Toast toast = Toast.makeText(contentView.getContext(),
                R.string.settings_ad_blocking_with_data_savings, 2500);
            toast.urgent = true;
            toast.show(true);
        }
        updateSettingsViews();
    }

    /**
     * Enlarges the stretch from the first to the last digit, dot or comma, keeping any text
     * between them. For example, "Saved 1,234 KB" spans 6 to 11 and covers "1,234". If there is no
     * such character, the start stays past the end and no span is set.
     */
    public final CharSequence formatSavingsText(String string)
    {
        int numberStart = string.length();
        int numberEnd = 0;
        int codePoint;
        for (int i = 0, n = string.length(); i < n; i += Character.charCount(codePoint)) {
            codePoint = string.codePointAt(i);
            if (Character.isDigit(codePoint) || codePoint == '.' || codePoint == ',') {
                numberStart = Math.min(numberStart, i);
                numberEnd = Math.max(numberEnd, i + 1);
            }
        }
        CharSequence result = new SpannableString(string);
        if (numberStart < numberEnd) {
            ((Spannable) result).setSpan(new AbsoluteSizeSpan(
                    getResources().getDimensionPixelSize(R.dimen.data_savings_counter_value_text_size)),
                numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Maps the enum ordinal to a title: 0 automatic, 1 extreme, 2 high, 3 off. The title ids also
     * serve as menu item ids in onClick.
     */
    public static int getModeTitleRes(SettingsManager.CompressionMode mode)
    {
        int titleRes = 0;
        switch (mode.ordinal()) {
            case 0: {
                titleRes = R.string.data_savings_option_automatic_mode_1;
                break;
            }
            case 1: {
                titleRes = R.string.data_savings_option_extreme_mode_1;
                break;
            }
            case 2: {
                titleRes = R.string.data_savings_option_high_mode_1;
                break;
            }
            case 3: {
                titleRes = R.string.data_savings_option_off;
                break;
            }
        }
        return titleRes;
    }

    public final void updateSettingsViews()
    {
        // Reference value, NO_COMPRESSION, that the checks below compare against to decide whether
        // compression is off.
        SettingsManager.CompressionMode mode = SettingsManager.CompressionMode.NO_COMPRESSION;
        SettingsManager.CompressionMode currentMode = PreferenceStore2.getSettingsManager().getCompressionMode();

        View miniImages = contentView.findViewById(R.id.data_savings_settings_mini_images);
        // OBML uses "image_mode" and every other mode uses "image_mode_turbo". Both are watched
        // keys. The row is hidden when compression is off.
        miniImages.setTag((currentMode == SettingsManager.CompressionMode.OBML)
            ? "image_mode"
            : "image_mode_turbo");
        miniImages.setVisibility((currentMode != mode) ? View.VISIBLE : View.GONE);
        bindStatusButtonById(contentView, R.id.data_savings_settings_mini_images);
        // The extreme mode's network test opens its setup page in a new tab.
        View networkTest = contentView.findViewById(R.id.data_savings_settings_mini_network_test);
        networkTest.setVisibility(currentMode == SettingsManager.CompressionMode.OBML ? View.VISIBLE : View.GONE);
        networkTest.setOnClickListener(v -> EventBus.post(new NetworkTestOperation()));

        SpinnerButton spinnerButton = contentView.findViewById(R.id.compression_mode);
        spinnerButton.setOnClickListener(this);
        String currentModeLabel = getResources().getString(getModeTitleRes(currentMode));
        spinnerButton.caption.setText(currentModeLabel);

        int statusMsgRes = 0;
        // Status text follows the same ordinal order as getModeTitleRes.
        switch (currentMode.ordinal()) {
            case 0: {
                statusMsgRes = R.string.data_savings_option_desc_automatic_mode_2;
                break;
            }
            case 1: {
                statusMsgRes = R.string.data_savings_option_desc_extreme_mode_2;
                break;
            }
            case 2: {
                statusMsgRes = R.string.data_savings_option_desc_high_mode_2;
                break;
            }
            case 3: {
                statusMsgRes = R.string.data_savings_option_desc_off_2;
                break;
            }
        }
        spinnerButton.setStatus(getResources().getString(statusMsgRes));

        if (!BrowserSettingsUtils.isEnabledSetting(mode)) {
            View featureSettings = contentView.findViewById(R.id.data_savings_feature_settings);
            // Hides the feature settings while compression is off.
            featureSettings.setVisibility((currentMode == mode) ? View.GONE : View.VISIBLE);
        }
        if (securityWarningView != null) {
            // The warning appears only with compression off on a device older than Lollipop.
            boolean warningShown = currentMode == mode && !SystemUtils.isAtLeastLollipop();
            securityWarningView.setVisibility(warningShown ? View.VISIBLE : View.GONE);
        }
    }

    public class ResetEventListener {

        /**
         * Runs after a stats reset: it re-reads the mode views and rebuilds the chart and
         * counters.
         */
        @RuntimeMethodAnnotation
        public void onResetEvent(CompressionStats.ResetEvent event)
        {
            refreshOverview(DataSavingsOverview.this);
            updateHistory();
        }
    }

    public final void updateHistory()
    {
        DataHistoryView historyView = contentView.findViewById(R.id.data_savings_history_view);
        // Clears the old bars first, so repeated calls replace the chart rather than append to it.
        historyView.bars.clear();

        SettingsManager.CompressionMode turbo = SettingsManager.CompressionMode.TURBO;
        SettingsManager.CompressionMode obml = SettingsManager.CompressionMode.OBML;
        // Records today's savings for both modes before the stored histories are read back.
        CompressionStats.recordDailySavings(obml);
        CompressionStats.recordDailySavings(turbo);

        int count = 10;

        List<CompressionStats.DailySavings> dailySavings = new ArrayList<>(count);
        // Stored history is merged only when CompressionStats.listener is null. Otherwise the
        // chart shows only the padding entries added below.
        if (CompressionStats.listener == null) {
            List<CompressionStats.DailySavings> obmlSavings = new ArrayList<>();
            for (String entry : PreferenceStore2.getSettingsManager().getStringSetSetting(CompressionStats.getHistoryKey(obml))) {
                obmlSavings.add(new CompressionStats.DailySavings(entry));
            }

            List<CompressionStats.DailySavings> turboSavings = new ArrayList<>();
            for (String entry : PreferenceStore2.getSettingsManager().getStringSetSetting(CompressionStats.getHistoryKey(turbo))) {
                turboSavings.add(new CompressionStats.DailySavings(entry));
            }

            // Folds the turbo history into the OBML list. Bytes from the same day are summed, and
            // turbo-only days are appended as new entries.
            for (CompressionStats.DailySavings turboDay : turboSavings) {
                CompressionStats.DailySavings obmlDaily = null;
                for (CompressionStats.DailySavings savingsDay : obmlSavings) {
                    if (CompressionStats.DailySavings.sameDay(savingsDay, turboDay)) {
                        obmlDaily = savingsDay;
                        break;
                    }
                }
                if (obmlDaily != null) {
                    obmlDaily.compressedBytes += turboDay.compressedBytes;
                    obmlDaily.uncompressedBytes += turboDay.uncompressedBytes;
                } else {
                    obmlSavings.add(turboDay);
                }
            }

            Collections.sort(obmlSavings, CompressionStats.DateComparator::compareDays);

            int listSize = obmlSavings.size();
            // Walks back from the end of the sorted list, so dailySavings holds entries in the
            // reverse of the sort order, up to ten.
            while (--listSize > 0 && dailySavings.size() < count) {
                dailySavings.add(obmlSavings.get(listSize));
            }
        }

        // Pads to exactly ten entries, so the chart always shows ten bars.
        while (dailySavings.size() < count) {
            dailySavings.add(new CompressionStats.DailySavings());
        }

        for (int i = 0; i < count; i++) {
            // Reads dailySavings back to front, so the last stored entry becomes bar 9, the slot
            // that DataHistoryView labels today in LTR.
            CompressionStats.DailySavings daily = dailySavings.get(count - i - 1);
            long compressedBytes = daily.compressedBytes;
            long uncompressedBytes = daily.uncompressedBytes;
            // Keeps original at least as large as compressed, so the compressed/original ratio in
            // onDraw never exceeds 1 and the savings height is never negative.
            long originalBytes = Math.max(uncompressedBytes, compressedBytes);
            // Later bars start sooner: bar 9 waits 350 ms and bar 0 waits 350 + 9 * 20 = 530 ms.
            // Growth lasts 250 ms, and the fade starts after 200 ms and lasts 150 ms.
            long growDelay = 350 + (count - i - 1) * 20;
            historyView.bars.add(historyView.new Bar(compressedBytes, originalBytes, growDelay, 250, 200, 150));
        }

        // The bars list changes outside the view's setters, so a redraw has to be requested here.
        historyView.invalidate();

        String savedBytes = Formatter.formatShortFileSize(
            contentView.getContext(), CompressionStats.getSavedBytes());
        CharSequence formatted = formatSavingsText(savedBytes);

        TextView savedBytesView = contentView.findViewById(R.id.data_savings_saved_bytes);
        savedBytesView.setText(formatted);

        int percentage = CompressionStats.getSavingsPercent();
        String percentageStr = getResources().getString(R.string.data_savings_percentage, percentage);
        formatted = formatSavingsText(percentageStr);

        TextView percentageView = contentView.findViewById(R.id.data_savings_saved_percent);
        percentageView.setText(formatted);
    }

    @Override
    public void onClick(View view)
    {
        // Ignores clicks that arrive while the fragment is detached, not added or being removed.
        if (!isDetached() && isAdded() && !isRemoving()) {
            switch (view.getId()) {
                case R.id.actionbar_title:
                    getParentFragmentManager().popBackStack();
                    break;
                case R.id.compression_mode:
                    // Lists every mode in enum order, keyed by its title resource. The title of
                    // the current mode becomes the checked item, and no item is checked if none
                    // matches.
                    CompressionModeMenuListener itemCallback = new CompressionModeMenuListener(this);
                    DataSavingsMenu menu = new DataSavingsMenu(getContext(), itemCallback, view);
                    SettingsManager settings = PreferenceStore2.getSettingsManager();
                    SettingsManager.CompressionMode currentMode = settings.getCompressionMode();
                    SettingsManager.CompressionMode[] modes = SettingsManager.CompressionMode.values();
                    int checkedItemId = -1;
                    for (SettingsManager.CompressionMode mode : modes) {
                        int titleRes = getModeTitleRes(mode);
                        menu.addItem(titleRes, mode);
                        if (mode == currentMode) {
                            checkedItemId = titleRes;
                        }
                    }
                    if (checkedItemId != -1) {
                        menu.selectItem(checkedItemId);
                    }
                    menu.show();
                    break;
            }
        }
    }

    public class TrashcanItemProvider implements ModeActionsBinder.ActionProvider {

        @Override
        public List<ModeActionsBinder.ActionItem> createActions(Context context,
            ModeActionsBinder.Host host)
        {
            Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_data_savings_trashcan);
            // Each tap creates a fresh reset dialog.
            View.OnClickListener clickListener = v -> {
                DataSavingsOverview.ResetDialogFragment fragment = new DataSavingsOverview.ResetDialogFragment();
                fragment.show2(getContext());
            };
            // The id given here is the one that resetCompressionStats and onViewCreated find the
            // trashcan by.
            ModeActionsBinder.ActionItem item = ((ModeActionsBinder.Builder) host).addAction(drawable, clickListener, R.id.data_savings_trashcan);
            return Collections.<ModeActionsBinder.ActionItem>singletonList(item);
        }
    }

    @Override
    public void onViewCreated(View firstScreen, Bundle savedInstanceState)
    {
        if (shouldListen()) {
            EventBus.register(changeListener);
        }
        securityWarningView = firstScreen.findViewById(R.id.data_savings_security_warning);

        NestedScrollView settingsContent = contentView.findViewById(R.id.settings_content);
        settingsContent.setOverScrollMode(View.OVER_SCROLL_NEVER);

        View resetButton = firstScreen.findViewById(R.id.data_savings_trashcan);

        // The trashcan is enabled only when there are auto uncompressed bytes to clear.
        resetButton.setEnabled(CompressionStats.getAutoUncompressedBytes() > 0);

        // Registered before the views are filled. onDestroyView removes it, so a later
        // onViewCreated registers only one live listener.
        EventBus.register(resetListener);

        updateSettingsViews();
        updateHistory();

        AdblockButton adBlockSetting = settingsContent.findViewById(R.id.data_savings_settings_adblock);
        // The switch is set up only once per button. Later calls skip the setup and only refresh
        // the forced state and info text.
        if (!adBlockSetting.showSwitch) {
            adBlockSetting.showSwitch = true;
            adBlockSetting.switchButton.setChecked(adBlockSetting.isAdBlockingOn());
            adBlockSetting.switchButton.setVisibility(View.VISIBLE);
            adBlockSetting.switchButton.listener = new AdblockSwitchListener(adBlockSetting);
        }
        adBlockSetting.forceEnabled = true;
        adBlockSetting.updateInfoText();
    }
}
