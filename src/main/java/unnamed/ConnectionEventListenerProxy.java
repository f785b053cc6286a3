/*
 * Binder proxy for ConnectionEventListener that passes the IBinder and the remote interface
 * descriptor string to RemoteBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ConnectionEventListenerProxy extends RemoteBinderProxy implements ConnectionEventListener
{
    public ConnectionEventListenerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IConnectionEventListener");
    }
}
