package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Source of time and of handlers, so that timing code can run against another clock.
 */
public interface ClockFactory {
    long elapsedRealtime();

    long uptimeMillis();

    ClockHandler createHandler(Looper looper, Handler.Callback callback);
}
