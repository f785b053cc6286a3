/*
 * Makes an event log call wait for an acknowledgement: onResult logs through the forwarder's
 * logger, then blocks on a fresh latch until onResult2 sees the event name it checks for, or the
 * timeout passes.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BundleLatchListener implements BundleResultListener, BundleCallback2 {
    public final int timeout;
    public final TimeUnit unit;
    public final Object lock = new Object();
    public final EventForwarder forwarder;
    public CountDownLatch latch;

    public BundleLatchListener(EventForwarder forwarder, int timeout, TimeUnit unit) {
        this.forwarder = forwarder;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void onResult(String event, Bundle bundle) {
        // Only one caller can wait at a time, so the shared latch field never belongs to two
        // waits.
        synchronized (lock) {
            this.latch = new CountDownLatch(1);
            this.forwarder.logger.logEvent("", event, bundle);
            try {
                this.latch.await(timeout, this.unit);
            } catch (InterruptedException ignored) {
            }
            this.latch = null;
        }
    }

    @Override
    public void onResult2(String event, Bundle bundle) {
        // Read into a local once because onResult can clear the field at any moment; a null latch
        // means nobody is waiting, so the result is dropped.
        CountDownLatch localCopy = latch;
        if (localCopy == null) {
            return;
        }
        if ("".equals(event)) {
            localCopy.countDown();
        }
    }
}
