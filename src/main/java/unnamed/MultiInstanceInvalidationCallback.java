/*
 * Binder interface with one call that passes an array of table names across processes. Stub is the
 * receiving side: onTransact checks the interface token, reads the array and calls
 * notifyTablesInvalidated. Proxy is the sending side and issues a one-way transaction, so the
 * sender does not wait for the receiver. Both sides must use the same descriptor string and
 * transaction code.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void notifyTablesInvalidated(String[] tables)
    throws RemoteException;

    abstract static class Stub extends Binder implements MultiInstanceInvalidationCallback {

        public Stub() {
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns the local object directly when the binder lives in this process, and wraps it in
         * a Proxy only for remote binders; a null binder gives null.
         */
        public static MultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (localInterface != null && localInterface instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) localInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
                    return true;
                }
                // The array is read in the order Proxy writes it, right after the interface token;
                // no reply is written because the call is one-way.
                case IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    String[] _arg0 = data.createStringArray();
                    this.notifyTablesInvalidated(_arg0);
                    return true;
                }
            }
            // Any other code, including unknown ones, falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements MultiInstanceInvalidationCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyTablesInvalidated(String[] tables) throws RemoteException {
                // The parcel is recycled in finally even if transact throws; the reply parcel is
                // null because one-way calls return nothing.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    _data.writeStringArray(tables);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
