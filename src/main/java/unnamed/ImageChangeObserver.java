/*
 * Counts content changes by incrementing ChangeTracker's shared atomic counter on each
 * notification. With a null handler, onChange runs on whichever thread delivers the notification.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ImageChangeObserver extends ContentObserver {
    public ImageChangeObserver() {
        super((Handler)null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        ChangeTracker.changeCount.incrementAndGet();
    }
}
