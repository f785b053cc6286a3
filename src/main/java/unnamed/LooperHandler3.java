/*
 * A Handler bound to a given Looper, with an optional callback. Both overrides only call through
 * to Handler, and the final dispatchMessage stops subclasses from changing how messages are
 * dispatched.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperHandler3 extends Handler {
    public LooperHandler3(Looper looper) {
        super(looper);
    }

    public LooperHandler3(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
