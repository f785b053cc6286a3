/*
 * Runnable that reads the current message from the status bar's view model and, if there is one,
 * launches a StatusItemRefreshBlock for it as a coroutine in the view model's scope. With no
 * current message it does nothing.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StatusBarRefreshTask implements Runnable {

    public final StatusBarView statusBar;

    public StatusBarRefreshTask(StatusBarView statusBar) {
        super();
        this.statusBar = statusBar;
    }

    @Override
    public final void run() {
        ActionMessage item;
        StatusBarViewModel viewModel =
                StatusBarView.viewModelOf(this.statusBar);
        item = viewModel.currentMessage.getValue();
        if (null != item) {
            // viewModelScope cancels the coroutine when the view model is cleared.
            // CoroutineStart.DEFAULT schedules it straight away.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new StatusItemRefreshBlock(item, null, viewModel));
        }
    }
}
