/*
 * Observer that shows a welcome message on a StatusBarView when a non-null ActionMessage arrives
 * and hides it through hideWelcomeMessage when the value is null.
 */
package unnamed;

import android.view.View;
import androidx.lifecycle.Observer;

import com.opera.android.startpage_v2.status_bar.view.StatusBarView;

public final class StatusBarUpdater<T> implements Observer {
    public final StatusBarView $statusBar;

    public StatusBarUpdater(StatusBarView statusBarView) {
        this.$statusBar = statusBarView;
    }

    @Override
    public void onChanged(Object o) {
        ActionMessage welcome = (ActionMessage) o;
        if (welcome != null) {
            StatusBarView statusBarView = this.$statusBar;
            statusBarView.welcomeMessage.setText(welcome.message);
            // Notifications and pills become INVISIBLE rather than GONE, so they keep their layout
            // space while the message shows.
            statusBarView.groupedNotifications.setVisibility(View.INVISIBLE);
            statusBarView.pillsContainer.setVisibility(View.INVISIBLE);
            statusBarView.welcomeMessage.setVisibility(View.VISIBLE);
            statusBarView.welcomeMessage.setOnClickListener(new StatusBarWelcomeClickListener(statusBarView, welcome));
            // The refresh task is posted to the message view, so it runs after this callback has
            // returned and the text and visibility changes are applied.
            statusBarView.welcomeMessage.post(new StatusBarRefreshTask(statusBarView));
            return;
        }
        StatusBarView.hideWelcomeMessage(this.$statusBar);
    }
}
