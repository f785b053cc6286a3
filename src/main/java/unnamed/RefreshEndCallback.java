package unnamed;

import android.view.View;

import com.opera.android.custom_views.SpinnerContainer;

/**
 * Runs once the content is back at the end of a refresh: hides the spinner and puts it back in its
 * idle state, unless a new refresh began in the meantime.
 */
public class RefreshEndCallback implements Runnable {
    public final SpinnerContainer container;

    public RefreshEndCallback(SpinnerContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.refreshing) {
            return;
        }
        container.spinner.setVisibility(View.GONE);
        container.spinner.transitionTo(0);
    }
}
