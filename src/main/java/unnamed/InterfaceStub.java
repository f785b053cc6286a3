/*
 * Base binder stub that registers itself under the given descriptor. onTransact checks the
 * descriptor for codes up to 16777215 and then hands them to handleTransaction. Higher codes go
 * first to Binder.onTransact and reach handleTransaction only when that returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String descriptor) {
        super();
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean handleTransaction(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean value = false;
        // 16777215 equals IBinder.LAST_CALL_TRANSACTION, so every user-defined code must carry the
        // interface token, while system codes above it are left to Binder.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            value = super.onTransact(code, data, reply, flags);
        }
        if (value) {
            return true;
        }
        return handleTransaction(code, data, reply, flags);
    }
}
