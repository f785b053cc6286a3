package unnamed;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

/**
 * Refreshes the status bar's current item in the view model's coroutine scope.
 */
public final class StatusBarRefreshTask implements Runnable {

    public final StatusBarView statusBar;

    public StatusBarRefreshTask(StatusBarView statusBar) {
        super();
        this.statusBar = statusBar;
    }

    @Override
    public final void run() {
        StatusItem item;
        StatusBarViewModelImpl viewModel =
                StatusBarView.viewModelOf(this.statusBar);
        item = (StatusItem) viewModel.currentItem.getValue();
        // With no current item there is nothing to refresh, so no coroutine is started.
        if (null != item) {
            // 3 is the flags mask that selects defaults for the two null arguments.
            CoroutineBuilders.launch(
                    AppCompatDelegateImpl.i.l0(viewModel), null, null,
                            new StatusItemRefreshBlock(item, null, viewModel), 3, null);
        }
    }
}
