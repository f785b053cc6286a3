/*
 * Client-side binder proxy for the remote module-loader interface named in the constructor. Each
 * method writes its arguments into a fresh parcel in a fixed order, sends it with a numeric
 * transaction code and reads the answer from the reply. The integer calls read one int and recycle
 * the reply. The two module-creating calls pass the reply to StringUtils.readBinderInterface,
 * which turns it into an ObjectWrapper2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends RemoteProxyBase implements EntryService {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final int getModuleValue(ObjectWrapper2 wrapper, String str, boolean z) throws RemoteException {
        // The argument order (wrapper, string, then the boolean as 1 or 0) must match what the
        // remote side reads for transaction 3.
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(3, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final ObjectWrapper2 createModule(ObjectWrapper2 wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        return StringUtils.readBinderInterface(transact(2, data));
    }

    @Override
    public final int getCount() throws RemoteException {
        Parcel reply = transact(6, obtainParcel());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final int getModuleValueV2(ObjectWrapper2 wrapper, String str, boolean z) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(5, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final ObjectWrapper2 createModuleV2(ObjectWrapper2 wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        return StringUtils.readBinderInterface(transact(4, data));
    }
}
