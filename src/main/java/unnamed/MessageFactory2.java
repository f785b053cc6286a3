/*
 * Delegates message creation and sending to one Handler. Obtained messages are targeted at that
 * handler but not sent, so callers send them themselves.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Thin wrapper around a {@link Handler} for obtaining and sending messages.
 */
public final class MessageFactory2 {

    public final Handler handler;

    public MessageFactory2(Handler handler) {
        this.handler = handler;
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return handler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessageWith(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public boolean sendEmpty(int what) {
        return handler.sendEmptyMessage(what);
    }

}
