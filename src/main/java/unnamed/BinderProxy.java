package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the client-side proxies of remote binder interfaces: it writes the interface token
 * into each request and sends it to the remote binder. The send methods read the remote
 * exception first; those that give back the reply leave recycling it to the caller, the others
 * recycle it themselves.
 */
public class BinderProxy extends RemoteBinderProxy {

    public BinderProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    /** A request parcel that already holds the interface token. */
    public final Parcel obtainData() {
        return obtainParcel();
    }

    /** Sends the request and returns the reply. */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    public final Parcel transactForReply(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    public final Parcel sendTransactionForReply(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    /** Sends the request; a remote exception is rethrown and the reply is dropped. */
    public final void transactVoid(int code, Parcel data) throws RemoteException {
        transactAndRead(code, data).recycle();
    }

    public final void sendTransaction(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }

    public final void transactNoResult(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }

    public final void call(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }
}
