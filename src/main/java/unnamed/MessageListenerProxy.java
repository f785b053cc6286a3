/*
 * Binder proxy for the nearby-messages listener interface, bound to that interface's descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class MessageListenerProxy extends BinderProxy implements IMessageListener {

    public MessageListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.messages.internal.IMessageListener");
    }
}
