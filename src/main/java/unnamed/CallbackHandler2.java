/*
 * Delivers dismiss callbacks on the main thread: a message with what 0 carries a CallbackRef, and
 * the handler looks up the weakly held Callback and calls onDismiss(2) while holding lock. If the
 * Callback has already been collected, the message is consumed and nothing is called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CallbackHandler2 {
    public static CallbackHandler2 sInstance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Other message codes return false, so the Handler falls back to its own
            // handleMessage.
            if (message.what != 0) {
                return false;
            }
            CallbackHandler2 manager = CallbackHandler2.this;
            CallbackRef callbackRef = (CallbackRef) message.obj;
            synchronized (manager.lock) {
                if (callbackRef != null) {
                    Callback callback = callbackRef.reference.get();
                    if (callback != null) {
                        // Any pending messages whose token is this same ref are dropped before the
                        // callback runs, so it is not dismissed a second time from the queue.
                        manager.handler.removeCallbacksAndMessages(callbackRef);
                        callback.onDismiss(2);
                    }
                }
                return true;
            }
        }
    });

    public interface Callback {
        void onDismiss(int i);
    }

    public static class CallbackRef {
        public WeakReference<Callback> reference;
    }
}
