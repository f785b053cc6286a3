package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells its owner on the main thread that the ads state of the page changed. Notifications that
 * come before the owner has been told are merged into one.
 */
public abstract class AdBlockListener implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending;

    public abstract void onAdsStateChanged();

    public void notifyAdsStateChanged() {
        if (!pending) {
            pending = true;
            handler.post(this);
        }
    }

    /**
     * Drops a notification that has not been delivered yet.
     */
    public void cancel() {
        pending = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        pending = false;
        onAdsStateChanged();
    }
}
