/*
 * Runnable that converts an error payload to a code and passes it to the adapter's remote
 * listener; a RemoteException from that call is logged rather than thrown.
 */
package unnamed;

import android.os.RemoteException;

/**
 * Reports an error code to the remote listener.
 */
public final class RemoteCallTask implements Runnable {
    public final AdListenerAdapter service;
    public final AdErrorCode payload;

    public RemoteCallTask(AdListenerAdapter service, AdErrorCode payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            this.service.listener.onErrorCode(AdsUtil.toErrorCode(this.payload));
        } catch (RemoteException e) {
            AdsUtil.logError("#007 Could not call remote method.", e);
        }
    }
}
