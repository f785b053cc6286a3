/*
 * Implements the clock factory with SystemClock readings, elapsed time counting deep sleep and
 * uptime not counting it, plus handlers built on a given looper and callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class ClockHandlerFactory implements ClockFactory {

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public ClockHandler createHandler(Looper looper, Handler.Callback callback) {
        return new ClockHandler(new Handler(looper, callback));
    }

}
