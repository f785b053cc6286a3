package unnamed;

import android.view.View;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when the welcome message has faded out: the message leaves and the notifications and
 * pills that StatusBarUpdater hid while it showed come back.
 */
public final class WelcomeMessageHiddenAction implements Function0<Unit> {
    public final StatusBarView statusBar;

    public WelcomeMessageHiddenAction(StatusBarView statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public Unit invoke() {
        statusBar.welcomeMessage.setVisibility(View.INVISIBLE);
        statusBar.groupedNotifications.setVisibility(View.VISIBLE);
        statusBar.pillsContainer.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
