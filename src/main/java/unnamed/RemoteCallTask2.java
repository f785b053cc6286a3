/*
 * Runnable that turns the payload into a code with Logger5.toCode and passes it to onErrorCode on
 * the remote service's listener. A RemoteException from that call is logged instead of propagated.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Notifies listener of an error
 */
public final class RemoteCallTask2 implements Runnable {

    public final RemoteService remote;
    public final Payload payload;

    public RemoteCallTask2(RemoteService remote, Payload payload) {
        this.remote = remote;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            remote.listener.onErrorCode(Logger5.toCode(payload));
        } catch (RemoteException e) {
            Logger5.logError("#007 Could not call remote method.", e);
        }
    }
}
