/*
 * Handles a tap on a status bar welcome message. It looks up the view's view model, cancels its
 * welcome timer and clears the current message, then runs the message's deep link if it resolves
 * to an action. Last, it posts a click event carrying the message id. A view with no view model
 * throws at the first null check. A missing statisticsModel throws only after the message was
 * cleared and the link was run.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.opera.android.startpage_v2.status_bar.statistics.WelcomeMessageClickedEvent;
import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

import java.util.Objects;

public final class StatusBarWelcomeClickListener implements View.OnClickListener {
    public final ActionMessage messageEntry;
    public final StatusBarView view;

    public StatusBarWelcomeClickListener(StatusBarView statusBarView, ActionMessage message) {
        this.view = statusBarView;
        this.messageEntry = message;
    }

    @Override
    public final void onClick(View v) {
        StatusBarViewModel viewModel = StatusBarView.viewModelOf(this.view);
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(messageEntry, "messageEntry");
        viewModel.welcomeTimer.cancel();
        viewModel.currentMessage.setValue(null);
        // Messages whose action resolves to nothing are still dismissed and still reported.
        IntentRouter.IntentAction action = MiscUtils.resolveDeeplink(messageEntry.action, false);
        if (action != null) {
            action.execute();
        }
        Objects.requireNonNull(viewModel.statisticsModel);
        Intrinsics.checkNotNullParameter(messageEntry, "welcomeMessage");
        EventBus.post(new WelcomeMessageClickedEvent(messageEntry.id));
    }
}
