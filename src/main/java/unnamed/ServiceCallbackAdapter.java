/*
 * Passes adapter error messages to a service stub, logging any RemoteException instead of
 * rethrowing it.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceCallbackAdapter implements AdapterCallback<Object, Object> {
    public final ServiceStub service;

    public ServiceCallbackAdapter(ServiceStub service, AdEventListener adEventListener) {
        this.service = service;
    }

    @Override
    public final void onError(String str) {
        try {
            // A RemoteException means the cross-process call failed. The error is then only
            // logged, with an empty message.
            this.service.reportError(str);
        } catch (RemoteException e) {
            DeviceUtils.logError("", e);
        }
    }
}
