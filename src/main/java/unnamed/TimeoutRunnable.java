/*
 * When run, reports an IOException with the message TIMEOUT to the listener's a method.
 */
package unnamed;

import java.io.IOException;

public final class TimeoutRunnable implements Runnable {

    public final yw2 listener;

    public TimeoutRunnable(yw2 listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        this.listener.a(new IOException("TIMEOUT"));
    }
}
