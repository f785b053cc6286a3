/*
 * Night mode settings dialog with a night mode switch, a sunset switch and a brightness seek bar,
 * each persisted to settings. showNightModeDialog shows it directly when overlay drawing is
 * allowed, which is always the case below API 23; otherwise it shows a QueuedNightModeDialog
 * holding a queued copy and pushes that copy into the dialog queue service. nightModeListener
 * lives from onCreate to onDestroy and refreshes the switches when the "night_mode" setting
 * changes, and updateSwitches enables the sunset switch and the seek bar only while night mode is
 * on. Showing the dialog through either show overload deactivates the night mode menu feature in
 * FeatureTracker.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.custom_views.StylingButton;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SwitchButton;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class NightModeDialogFragment extends UiDialogFragment implements SwitchButton.CheckedListener {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it spans every view
     * created in between.
     */
    public NightModeSettingListener nightModeListener;
    public SeekBar brightnessSeekBar;
    /**
     * Stateless; each callback reads and writes the brightness setting directly.
     */
    public final BrightnessSeekBarListener brightnessListener = new BrightnessSeekBarListener();
    public View dialogView;

    /**
     * Static forwarder used by NightModeSettingListener to refresh the outer fragment.
     */
    public static void refreshSwitches(NightModeDialogFragment fragment) {
        fragment.updateSwitches();
    }

    public static void showNightModeDialog(Context context) {
        UiDialogFragment dialog = new NightModeDialogFragment();
        if (AppContext.getServicesHub() == null) {
            throw null;
        }
        // canDrawOverlays exists from API 23; older versions always take the direct path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(AppContext.context) : true) {
            dialog.show2(context);
            return;
        }

        // Otherwise the dialog is wrapped in a QueuedDialog tied to the queue from the context's
        // dialog queue service. A QueuedNightModeDialog holding the wrapper is shown first, and
        // only then is the wrapper offered to the pending queue and processing started.
        DialogQueue queue = (DialogQueue) context.getSystemService("com.opera.android.ui.DIALOG_QUEUE_SERVICE");
        UiDialogFragment.QueuedDialog queuedDialog = new UiDialogFragment.QueuedDialog(dialog, queue);
        QueuedNightModeDialog waitingDialog = new QueuedNightModeDialog();
        waitingDialog.queuedDialog = queuedDialog;
        waitingDialog.show2(context);

        queue.pending.offer(queuedDialog);
        queue.processor.process();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The opera_dialog frame is inflated without attaching, night_mode is inflated into its
        // content container, and dialogView keeps the frame as the returned root.
        inflater.inflate(R.layout.night_mode, (ViewGroup) (this.dialogView = inflater.inflate(R.layout.opera_dialog, container, false)).findViewById(R.id.opera_dialog_content_container));
        ((TextView) this.dialogView.findViewById(R.id.opera_dialog_title)).setText(R.string.settings_night_mode_dialog_title);
        // Only the positive button is shown, relabelled as close, and it just dismisses.
        StylingButton positiveButton = (StylingButton) this.dialogView.findViewById(R.id.opera_dialog_button_positive);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(R.string.close_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NightModeDialogFragment.this.dismiss();
            }
        });
        this.brightnessSeekBar = (SeekBar) this.dialogView.findViewById(R.id.settings_night_mode_seekbar);
        LayerDrawable seekThumb;
        // The knob glyph is tinted by multiplying with the theme accent colour; mutate keeps the
        // filter off other drawables sharing its state.
        Drawable thumb = GlyphDrawableLoader.loadGlyphDrawable(requireContext(), R.string.glyph_night_mode_seek_knob);
        thumb.mutate().setColorFilter(new PorterDuffColorFilter(OperaThemeManager.accentColor, PorterDuff.Mode.MULTIPLY));
        // An oval in the dialog background colour, 70% of the glyph size, sits centred under the
        // glyph; a 40px glyph gets a 28px oval.
        ShapeDrawable thumbBg = new ShapeDrawable(new OvalShape());
        thumbBg.setIntrinsicWidth((int) (((float) thumb.getIntrinsicWidth()) * 0.7f));
        thumbBg.setIntrinsicHeight((int) (((float) thumb.getIntrinsicHeight()) * 0.7f));
        thumbBg.getPaint().setColor(ContextCompat.getColor(requireContext(), OperaThemeManager.isDarkTheme() ? R.color.theme_dark_dialog_bg : R.color.theme_light_dialog_bg));
        GravityDrawable centeredThumb = new GravityDrawable(thumbBg, Gravity.CENTER);
        // Layer order puts the oval beneath and the glyph on top.
        seekThumb = new LayerDrawable(new Drawable[] {centeredThumb, thumb});
        this.brightnessSeekBar.setThumb(seekThumb);
        SettingsManager settings = PreferenceStore2.getSettings();
        // The stored value falls back to the defaults value, and that falls back to 0.0 when the
        // defaults have none.
        float defaultBrightness = settings.defaults.getFloat("night_mode_brightness", 0.0f);
        float brightness = settings.prefs.getFloat("night_mode_brightness", defaultBrightness);
        SeekBar seekBar = this.brightnessSeekBar;
        if (this.brightnessListener == null) {
            throw null;
        }
        // Maps brightness 0.1..0.5 onto 0..max: with max 100, a stored 0.3 gives round(0.2 / 0.4 *
        // 100) = 50.
        seekBar.setProgress(Math.round((brightness - 0.1f) / 0.4f * ((float) seekBar.getMax())));
        // Attached after setProgress, so placing the knob at the stored value does not write the
        // setting back.
        this.brightnessSeekBar.setOnSeekBarChangeListener(this.brightnessListener);
        updateSwitches();
        return this.dialogView;
    }

    /**
     * Looks both switches up in dialogView on each call, so it requires the view to exist.
     */
    public final void updateSwitches() {
        SwitchButton nightModeSwitch = (SwitchButton) this.dialogView.findViewById(R.id.settings_night_mode);
        SwitchButton nightModeSunsetSwitch = (SwitchButton) this.dialogView.findViewById(R.id.settings_night_mode_sunset);
        SettingsManager settings = PreferenceStore2.getSettings();
        nightModeSwitch.setChecked(settings.isNightMode());
        nightModeSunsetSwitch.setChecked(settings.getIntSetting("night_mode_sunset") != 0);
        // The sunset switch and the seek bar are enabled only while night mode is on.
        nightModeSunsetSwitch.setEnabled(settings.isNightMode());
        this.brightnessSeekBar.setEnabled(settings.isNightMode());
        // Both switches report to this fragment's onChanged, which tells them apart by view id.
        nightModeSwitch.listener = this;
        nightModeSunsetSwitch.listener = this;
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterQuietly(this.nightModeListener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dialogView = null;
    }

    @Override
    public void onChanged(SwitchButton button) {
        SettingsManager settings = PreferenceStore2.getSettings();
        if (button.getId() == R.id.settings_night_mode) {
            // Night mode is stored as an int, 1 when checked and 0 when not.
            int value = button.isChecked() ? 1 : 0;
            settings.setIntSetting("night_mode", value);
            if (value != 0 && (settings.getIntSetting("night_mode") == 0 ? 0 : 1) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showNightModeDialog(requireActivity());
                dismiss();
            }
        } else if (button.getId() == R.id.settings_night_mode_sunset) {
            // Sunset is stored the same way; updateSwitches treats any non-zero value as on.
            settings.setIntSetting("night_mode_sunset", button.isChecked() ? 1 : 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // Tapping outside the dialog cancels it.
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No system title, since onCreateView supplies its own title view.
        setStyle(STYLE_NO_TITLE, R.style.OperaDialog_NoFooter);
        this.nightModeListener = new NightModeSettingListener();
        EventBus.register(this.nightModeListener);
    }

    /**
     * Both show overloads deactivate the night mode menu feature after the base show; this one
     * passes on the back stack id from the transaction.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int backStackId = super.show(transaction, tag);
        FeatureTracker.INSTANCE.deactivate(FeatureTracker.Feature2.NIGHT_MODE_MENU);
        return backStackId;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        FeatureTracker.INSTANCE.deactivate(FeatureTracker.Feature2.NIGHT_MODE_MENU);
    }

    /**
     * Converts seek bar progress back to a brightness and stores it.
     */
    public static class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public BrightnessSeekBarListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SettingsManager settings = PreferenceStore2.getSettings();
            // Inverse of the mapping in onCreateView: progress 25 of max 100 gives 0.25 * 0.4 +
            // 0.1 = 0.2.
            float floatBrightness = ((float) progress) / ((float) seekBar.getMax()) * 0.4f + 0.1f;
            float defaultBrightness = settings.defaults.getFloat("night_mode_brightness", 0.0f);
            float oldBrightness = settings.prefs.getFloat("night_mode_brightness", defaultBrightness);
            SharedPreferences.Editor editor = settings.getEditor();
            editor.putFloat("night_mode_brightness", floatBrightness);
            // apply updates the in-memory preferences at once and writes to disk asynchronously;
            // fromUser is not consulted, so any progress change after the listener is attached is
            // stored, even an unchanged value.
            editor.apply();
            // The change event is posted only when the new value differs from the previously
            // stored one, carrying it as a string such as "0.2".
            if (floatBrightness != oldBrightness) {
                EventBus.post(new SettingChangedEvent("night_mode_brightness", Float.toString(floatBrightness)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class NightModeSettingListener {
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChanged) {
            // Only the "night_mode" key refreshes the switches; sunset and brightness changes do
            // not.
            if (settingChanged.key.equals("night_mode")) {
                refreshSwitches(NightModeDialogFragment.this);
            }
        }
    }
}
