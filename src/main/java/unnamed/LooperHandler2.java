/*
 * Handler bound to a given looper, optionally with a callback, whose final dispatchMessage stops
 * subclasses from changing how messages are delivered.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperHandler2 extends Handler {

    public LooperHandler2(Looper looper) {
        super(looper);
    }

    public LooperHandler2(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

}
