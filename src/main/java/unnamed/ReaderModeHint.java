/*
 * A task bound to one page that offers the reader mode popup for that page. It shows the dialog
 * only if the controller's current tab is still that page, is not the home page and is not
 * destroyed, and the activity can show a dialog. In every other case it lowers the stored
 * reader_mode_enabled_count by one.
 */
package unnamed;

import android.content.Context;
import com.opera.android.OmniBar;
import com.opera.android.OperaMainActivity;
import com.opera.android.readermode.DefaultReaderModeDialog;

public class ReaderModeHint extends ReaderModeController.PageBoundTask {
    public final ReaderModeController controller;

    public ReaderModeHint(ReaderModeController controller, Tab tab) {
        super(tab);
        this.controller = controller;
    }

    @Override
    public void onExecute() {
        Tab activeTab = this.controller.getCurrentTab();
        if (activeTab != null && isSamePage(activeTab) && !activeTab.isHome() && !activeTab.isDestroyed()) {
            ReaderModeController owner = this.controller;
            OmniBar.ActivityHost listener = owner.barCallback;
            ReaderModeListener callback = new ReaderModeListener(owner);
            // The controller's bar callback is cast to the main activity type, so it has to be
            // that activity.
            OperaMainActivity activity = (OperaMainActivity) listener;
            boolean shown;
            if (!activity.canShowDialog()) {
                shown = false;
            } else {
                activity.dialogManager.tabDialogs.show(DefaultReaderModeDialog.createPopup(callback), activeTab);
                shown = true;
            }
            if (shown) {
                return;
            }
        }
        // The dialog was not shown: step the enabled count back by one
        DiscoverSettingsKey prefsFile = DiscoverSettingsKey.GENERAL;
        // Read, subtract and write: a stored 3 becomes 2, and a missing value counts as 0 and
        // becomes -1.
        AppContext.context.getSharedPreferences(prefsFile.prefName, Context.MODE_PRIVATE).edit()
                .putInt("reader_mode_enabled_count",
                        AppContext.context.getSharedPreferences(prefsFile.prefName, Context.MODE_PRIVATE).getInt("reader_mode_enabled_count", 0) - 1).apply();
    }
}
