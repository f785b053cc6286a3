/*
 * Offers the switch-to-reader-mode dialog for a tab when the task runs. It does so only if the
 * current tab is still the task's page, the controller allows switching, and the tab is not the
 * home page, not destroyed and not in a reader-mode load.
 */
package unnamed;

import android.content.Context;
import com.opera.android.OmniBar;
import com.opera.android.OperaMainActivity;
import com.opera.android.readermode.SwitchToReaderModeDialog;

public class ReaderModeSnackbarTask extends ReaderModeController.PageBoundTask {

    public final ReaderModeController owner;

    public ReaderModeSnackbarTask(ReaderModeController owner, Tab tab) {
        super(tab);
        this.owner = owner;
    }

    @Override
    public void onExecute() {
        Tab tab = this.owner.getCurrentTab();
        if (tab == null || !this.isSamePage(tab) || !this.owner.shouldSwitchToReaderMode(tab)) {
            return;
        }

        if (tab.isHome()) {
            return;
        }

        if (this.owner.readerModeLoading) {
            return;
        }

        if (tab.isDestroyed()) {
            return;
        }

        DiscoverSettingsKey key = DiscoverSettingsKey.GENERAL;
        // The stored postpone count gates the dialog. A count of 0 or 5 passes. A count of 3
        // leaves remainder 3, so incrementSnackbarPostponeCount is called and nothing is shown.
        if (AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).getInt("switch_to_reader_mode_snackbar_postpone_count", 0) % 5 != 0) {
            ReaderModeController.incrementSnackbarPostponeCount(this.owner);
            return;
        }

        OmniBar.ActivityHost callback = owner.barCallback;
        SwitchToReaderModeDialog.SwitchToReaderModeDialogCallback dialogCallback = new SwitchToReaderModeDialog.SwitchToReaderModeDialogCallback() {};
        // barCallback must be the main activity; otherwise this cast throws ClassCastException.
        OperaMainActivity activity = (OperaMainActivity) callback;

        if (activity.canShowDialog()) {
            activity.dialogManager.tabDialogs.show(SwitchToReaderModeDialog.createPopup(dialogCallback), tab);
        }
    }

}
