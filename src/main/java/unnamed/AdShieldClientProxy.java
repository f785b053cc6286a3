/*
 * Client-side binder proxy that turns each interface call into one transaction on the wrapped
 * IBinder under a fixed interface descriptor, using codes 10, 9 and 12. Arguments go into a data
 * parcel in call order, and any result is read back from the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdShieldClientProxy extends BinderProxy implements AdShieldClient {
    public AdShieldClientProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.adshield.internal.IAdShieldClient");
    }

    @Override
    public final ObjectWrapper2 exchange(ObjectWrapper2 first, ObjectWrapper2 second) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelHelper.writeStrongInterface(data, first);
        ParcelHelper.writeStrongInterface(data, second);
        // Both wrappers are written as strong binders, first then second; the interface in the
        // reply is the result.
        return StringUtils.readBinderInterface(this.transactAndRead(10, data));
    }

    @Override
    public final void send(ObjectWrapper2 wrapper) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking two-way call, and readException rethrows a failure reported
            // by the remote side; the finally block recycles both parcels on either path.
            binder.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public final String requestString(ObjectWrapper2 wrapper, byte[] payload) throws RemoteException {
        Parcel data = this.obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeByteArray(payload);
        // The reply holds a single string, which is read before the parcel is recycled.
        Parcel reply = this.transactAndRead(12, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
