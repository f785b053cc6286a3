/*
 * Wraps a remote binder as a ConnectionResponseListener, giving the base proxy the connection
 * response listener interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class ConnectionResponseListenerProxy extends RemoteBinderProxy implements ConnectionResponseListener {
    public ConnectionResponseListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.internal.connection.IConnectionResponseListener");
    }
}
