/*
 * Shows a slide-in popup offering to switch the current tab to reader mode, and acts on the answer
 * once the popup is hidden. createPopup passes the callback to the inflated popup, and
 * onFinishInflate wires the two buttons to onClick, which records YES or NO before dismissing.
 * onShown increments a stored show counter. onHidden either enters reader mode and resets the
 * postpone counter, or increments that counter, and then posts a
 * SwitchToReaderModeDialogHiddenEvent. The callback's owner controller supplies the current tab
 * and the counters.
 */
package com.opera.android.readermode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.BasePopup;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.SlideInPopup;
import unnamed.ReaderModeController;
import unnamed.SwitchController;
import unnamed.Tab;

public class SwitchToReaderModeDialog extends BasePopup implements View.OnClickListener {

    public enum SwitchToReaderModeDialogAnswer {
        YES,
        NO,
        CANCEL
    }

    public interface SwitchToReaderModeDialogCallback {}

    /**
     * Assigned in onInflated; while it is null, onShown and onHidden do nothing.
     */
    public SwitchToReaderModeDialogCallback listener;
    /**
     * Stays CANCEL unless a button is pressed before the popup is dismissed.
     */
    public SwitchToReaderModeDialogAnswer answer = SwitchToReaderModeDialogAnswer.CANCEL;

    /**
     * The callback is stored on the instance only after inflation, through the cast in onInflated.
     */
    public static BasePopup.Spec createPopup(SwitchToReaderModeDialogCallback callback) {
        return new BasePopup.Spec(R.layout.switch_to_reader_mode_popup,
                new BasePopup.Spec.Callback() {
                    @Override
                    public void onDiscarded() {

                    }

                    @Override
                    public void onInflated(SlideInPopup popup) {
                        ((SwitchToReaderModeDialog) popup).listener = callback;
                    }
                });
    }

    public SwitchToReaderModeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDimmerValue() {
        return getResources().getInteger(R.integer.slide_in_popup_dimmer_value_settings);
    }

    @Override
    public void onHidden(Runnable finishRunnable) {
        super.onHidden(finishRunnable);

        SwitchToReaderModeDialogCallback listener = this.listener;
        if (listener != null) {
            SwitchToReaderModeDialogAnswer answer = this.answer;

            // Any callback that is not a SwitchController.Callback throws ClassCastException at
            // this cast.
            SwitchController.Callback callback = (SwitchController.Callback) listener;
            Tab currentTab = callback.owner.controller.getCurrentTab();
            // The switch happens only when all three hold: the answer is YES, a current tab
            // exists, and the controller still accepts that tab. Every other case, including YES
            // with no tab, counts as a postponement.
            if (answer == SwitchToReaderModeDialogAnswer.YES && currentTab != null
                    && callback.owner.controller.shouldSwitchToReaderMode(currentTab)) {
                // The tab is stored as pendingTab before enterReaderMode is called on it.
                callback.owner.controller.pendingTab = currentTab;
                currentTab.enterReaderMode();

                SharedPreferences sharedPrefs = AppContext.context.getSharedPreferences(
                        DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
                // Accepting the switch resets the postpone count to 0.
                sharedPrefs.edit().putInt("switch_to_reader_mode_snackbar_postpone_count", 0).apply();
            } else {
                // NO, CANCEL and an unusable tab all increment the postpone count through
                // ReaderModeController.
                ReaderModeController.incrementSnackbarPostponeCount(callback.owner.controller);
            }

            // Posted for every answer, after the counters have been updated.
            EventBus.post(new SwitchToReaderModeDialogHiddenEvent(answer,
                    ReaderModeController.getSwitchSnackbarShowCount(callback.owner.controller)));
        }
    }

    @Override
    public void onShown(Runnable finishRunnable) {
        super.onShown(finishRunnable);

        SwitchToReaderModeDialogCallback listener = this.listener;
        if (listener != null) {
            SwitchController.Callback callback = (SwitchController.Callback) listener;
            // Stores the current switch show count plus one, e.g. 0 becomes 1, under
            // switch_to_reader_mode_snackbar_show_count.
            int showCount =
                    ReaderModeController.getSwitchSnackbarShowCount(callback.owner.controller) + 1;
            SharedPreferences sharedPrefs = AppContext.context.getSharedPreferences(
                    DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
            sharedPrefs.edit()
                    .putInt("switch_to_reader_mode_snackbar_show_count", showCount)
                    .apply();
        }
    }

    @Override
    public void onClick(View v) {
        // Only srm_no and srm_yes are handled; any other id leaves the answer unchanged.
        switch (v.getId()) {
            case R.id.srm_no:
                answer = SwitchToReaderModeDialogAnswer.NO;
                dismiss();
                break;
            case R.id.srm_yes:
                answer = SwitchToReaderModeDialogAnswer.YES;
                dismiss();
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The buttons exist only after inflation, so they are looked up after
        // super.onFinishInflate.
        findViewById(R.id.srm_no).setOnClickListener(this);
        findViewById(R.id.srm_yes).setOnClickListener(this);
    }
}
