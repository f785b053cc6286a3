package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: each call obtains a parcel headed by the interface
 * descriptor, sends it with a transaction code and either returns the reply (the caller reads
 * and recycles it) or checks the reply for a remote exception and recycles it.
 */
public class BinderProxy2 extends RemoteBinderProxy {
    public BinderProxy2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public final Parcel obtainRequest() {
        return obtainParcel();
    }

    /** Sends the request and returns the reply, positioned after the exception header. */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    public final Parcel transactForReply(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    public final Parcel transactForResult(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    public final Parcel transactWithReply(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    public final Parcel callForResult(int code, Parcel data) throws RemoteException {
        return transactAndRead(code, data);
    }

    /** Sends the request, rethrows a remote exception and drops the reply. */
    public final void transactVoid(int code, Parcel data) throws RemoteException {
        transactAndRead(code, data).recycle();
    }

    public final void transactNoResult(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }

    public final void transactWithoutResult(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }

    public final void sendTransaction(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }

    public final void call(int code, Parcel data) throws RemoteException {
        transactVoid(code, data);
    }
}
