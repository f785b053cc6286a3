/*
 * When run, replaces any connection keyed by the client's binder with a new record and asks the
 * registry's onGetRoot for a root. It then either sends the client a failure, or stores the
 * record, links it to the binder's death and calls onConnect with the root and session token.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;

public class ConnectRunnable implements Runnable {
    public final BinderNode service;
    public final ClientCallback callbacks;
    public final String packageName;
    public final int uid;
    public final int pid;
    public final Bundle rootHints;

    public ConnectRunnable(BinderNode service, ClientCallback callbacks, String packageName,
                   int uid, int pid, Bundle rootHints) {
        this.service = service;
        this.callbacks = callbacks;
        this.packageName = packageName;
        this.uid = uid;
        this.pid = pid;
        this.rootHints = rootHints;
    }

    @Override
    public void run() {
        final IBinder b = callbacks.binder();

        // Clear out the old connection for this binder. We are creating a new one.
        service.registry.connections.remove(b);

        final BinderRegistry.ConnectionRecord connection = service.registry.new ConnectionRecord(packageName, uid, pid,
                rootHints, callbacks);
        // currentConnection refers to the new record only while onGetRoot runs and is reset to
        // null straight after.
        service.registry.currentConnection = connection;
        connection.root =
                service.registry.onGetRoot(packageName, uid, rootHints);
        service.registry.currentConnection = null;

        // If they return null, that means we should not allow the client to connect.
        if (connection.root == null) {
            try {
                callbacks.sendFailure(2, null);
            } catch (RemoteException ex) {
                // We don't care if we can't return, we are not connecting
            }
            return;
        }



        try {
            // The record is stored before linkToDeath, so if linking or onConnect throws
            // RemoteException, the catch removes it and no entry is left behind.
            service.registry.connections.put(b, connection);
            b.linkToDeath(connection, 0);
            // Without a session token the client stays registered and linked but gets no onConnect
            // call.
            if (service.registry.sessionToken == null) {
                return;
            }
            callbacks.onConnect(connection.root.rootId,
                    service.registry.sessionToken,
                    connection.root.extras);
        } catch (RemoteException ex) {
            service.registry.connections.remove(b);
        }
    }
}
