/*
 * Client-side binder proxy that sends measurement events to a remote handler under the given
 * interface descriptor. logEvent writes two strings, the bundle and a long into one parcel and
 * sends it as transaction 1 without reading a reply. getVersion sends transaction 2 and reads one
 * int from the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BinderProxy2 implements IMeasurementService {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle, long j) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelWriter.writeParcelable(parcel, bundle);
        parcel.writeLong(j);
        sendTransaction(1, parcel);
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel reply = transactWithReply(2, obtainParcel());
        int readInt = reply.readInt();
        // The reply parcel is recycled right after the int is read, so it must not be used
        // afterwards.
        reply.recycle();
        return readInt;
    }
}
