/*
 * Binder that registers itself under the given descriptor and sends incoming transactions to
 * handleTransaction. Codes above LAST_CALL_TRANSACTION go to Binder's own handling first, and
 * handleTransaction runs only if that declines them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that acts as its own {@linkplain android.os.IInterface IInterface}.
 */
public class BinderStub extends Binder implements IInterface {

	public BinderStub(String iDescriptor) {
		attachInterface(this, iDescriptor);
	}

	/** Returns this binder. */
	@Override public IBinder asBinder() {
		return this;
	}

	@Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled = false;
		if (code > IBinder.LAST_CALL_TRANSACTION) {
			handled = super.onTransact(code, data, reply, flags);
		} else {
			// enforceInterface throws SecurityException unless the parcel starts with this
			// binder's descriptor token, so callers must write that token first.
			data.enforceInterface(getInterfaceDescriptor());
		}
		if (handled) return true;
		return handleTransaction(code, data, reply, flags);
	}

	/** Handles a transaction; subclasses override. */
	public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		throw null;
	}
}
