/*
 * Drops clicks that arrive within intervalMillis of the last accepted one, measured on the uptime
 * clock, and forwards the rest to onThrottledClick; the static helpers wrap a plain listener with
 * a 300 ms interval.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final int intervalMillis;
    public long lastClickTime;

    public abstract void onThrottledClick(View view);

    public DebouncedClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
        // Starting at -intervalMillis lets the first click through: at any uptime t of 0 or more,
        // t minus this value is at least intervalMillis.
        this.lastClickTime = (long) (-intervalMillis);
    }

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        if (currentClickTime - this.lastClickTime < ((long) this.intervalMillis)) {
            return;
        }
        this.lastClickTime = currentClickTime;
        onThrottledClick(v);
    }

    public static void setThrottledClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new ThrottledClickWrapper(300, listener));
    }

    public static View.OnClickListener throttle(View.OnClickListener listener) {
        return new ThrottledClickWrapper(300, listener);
    }
}
