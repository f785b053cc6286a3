/*
 * Shows a slide-in popup asking whether reader mode should be on by default, and records the
 * outcome when the popup goes away. createPopup builds a spec whose onInflated hands the callback
 * to the inflated popup. onFinishInflate wires both buttons to onClick, which stores YES or NO and
 * dismisses. onShown bumps a stored show counter in the general shared preferences. onHidden sets
 * the reader_mode int setting on YES and posts a ReaderModeDialogHiddenEvent with the answer and
 * the show count. Both hooks do nothing until the listener has been set.
 */
package com.opera.android.readermode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.BasePopup;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.SlideInPopup;
import unnamed.PreferenceStore2;
import unnamed.ReaderModeListener;
import unnamed.ReaderModeController;

public class DefaultReaderModeDialog extends BasePopup implements View.OnClickListener {

    /**
     * Outcome of the popup; CANCEL is the default that remains when neither button is pressed.
     */
    public enum ReaderModeDialogAnswer {
        YES,
        NO,
        CANCEL
    }

    public interface ReaderModeDialogCallback {}

    /**
     * Assigned by the spec's onInflated callback; while it is null, onShown and onHidden skip all
     * their work.
     */
    public ReaderModeDialogCallback listener;
    /**
     * Overwritten only in onClick, so a popup closed any other way reports CANCEL.
     */
    public ReaderModeDialogAnswer answer = ReaderModeDialogAnswer.CANCEL;

    /**
     * The listener reaches the instance only after inflation, when onInflated casts the inflated
     * popup to this class and stores it.
     */
    public static BasePopup.Spec createPopup(ReaderModeDialogCallback listener) {
        return new BasePopup.Spec(R.layout.default_reader_mode_popup,
                new BasePopup.Spec.Callback() {
                    @Override
                    public void onDiscarded() {

                    }

                    @Override
                    public void onInflated(SlideInPopup popup) {
                        ((DefaultReaderModeDialog) popup).listener = listener;
                    }
                });
    }

    public DefaultReaderModeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDimmerValue() {
        return getResources().getInteger(R.integer.slide_in_popup_dimmer_value_settings);
    }

    @Override
    public void onHidden(Runnable finishRunnable) {
        // The answer is read after the base hide handling, so the value onClick stored just before
        // dismiss is the one reported.
        super.onHidden(finishRunnable);

        ReaderModeDialogCallback listener = this.listener;
        if (listener != null) {
            ReaderModeDialogAnswer answer = this.answer;

            // The listener is cast to ReaderModeListener, so any other callback type fails here
            // with a ClassCastException.
            ReaderModeListener callback = (ReaderModeListener) listener;
            // Only YES changes the setting, writing 1 to reader_mode; NO and CANCEL leave it as it
            // was.
            if (answer == ReaderModeDialogAnswer.YES) {
                SettingsManager settings = PreferenceStore2.getSettingsManager();
                settings.setIntSetting("reader_mode", 1);
            }
            // Posted for every answer; the count comes from ReaderModeController for the same
            // presenter that onShown used.
            EventBus.post(new ReaderModeDialogHiddenEvent(answer,
                    ReaderModeController.getSnackbarShowCount(callback.presenter)));
        }
    }

    @Override
    public void onShown(Runnable finishRunnable) {
        super.onShown(finishRunnable);

        ReaderModeDialogCallback listener = this.listener;
        if (listener != null) {
            ReaderModeListener callback = (ReaderModeListener) listener;
            // Stores the current count plus one, e.g. 2 becomes 3, under
            // reader_mode_snackbar_show_count; apply writes to disk asynchronously.
            int showCount = ReaderModeController.getSnackbarShowCount(callback.presenter) + 1;
            SharedPreferences sharedPrefs = AppContext.context.getSharedPreferences(
                    DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
            sharedPrefs.edit().putInt("reader_mode_snackbar_show_count", showCount).apply();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored and leave the answer unchanged.
        switch (v.getId()) {
            case R.id.drm_no:
                answer = ReaderModeDialogAnswer.NO;
                dismiss();
                break;
            case R.id.drm_yes:
                answer = ReaderModeDialogAnswer.YES;
                dismiss();
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The buttons can only be looked up once the layout's children exist, which is why this
        // runs after super.onFinishInflate.
        findViewById(R.id.drm_no).setOnClickListener(this);
        findViewById(R.id.drm_yes).setOnClickListener(this);
    }
}
