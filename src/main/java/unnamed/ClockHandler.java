package unnamed;

import android.os.Handler;

/**
 * A handler made by a ClockFactory; messages go through the wrapped handler.
 */
public final class ClockHandler {
    public final Handler handler;

    public ClockHandler(Handler handler) {
        this.handler = handler;
    }
}
