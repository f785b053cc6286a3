/*
 * Base Binder that registers itself as the local interface for its descriptor and routes incoming
 * calls to dispatchTransaction. Subclasses override dispatchTransaction; the version here handles
 * nothing and returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub2 extends Binder implements IInterface {
	public BinderStub2(String interfaceDescriptor) {
		attachInterface(this, interfaceDescriptor);
	}
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean b = false;
		// Codes above 0xffffff are outside the user call range, so Binder's own handling takes
		// them; user codes must first carry the matching interface token, and enforceInterface
		// throws if they don't.
		if (code > 0xffffff)
			b = super.onTransact(code, data, reply, flags);
		else
			data.enforceInterface(getInterfaceDescriptor());
		// dispatchTransaction still runs when super declined a system code.
		return b || dispatchTransaction(code, data, reply, flags);
	}
	
	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		return false;
	}
	
	public IBinder asBinder() {
		return this;
	}
}
