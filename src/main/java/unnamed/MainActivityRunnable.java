/*
 * A Runnable that, when run, calls the held activity's handleDeferredAction with null.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainActivityRunnable implements Runnable {
    public final OperaMainActivity activity;

    public MainActivityRunnable(final OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handleDeferredAction(null);
    }
}
