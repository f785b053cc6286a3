package unnamed;

import com.opera.android.custom_views.SpinnerContainer;

/** Runs once the content has faded out at the start of a refresh: fades the spinner in. */
public class RefreshStartCallback implements Runnable {
    public final SpinnerContainer container;

    public RefreshStartCallback(SpinnerContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.animateSpinnerAlpha(1f, null);
    }
}
