/*
 * Client side of the ISignInService binder interface. Each method gets a parcel from the base
 * class, writes its arguments in a fixed order and sends them with a fixed transaction code. The
 * order and the codes must match what the remote service reads, or a call reaches the wrong method
 * or misreads its data.
 */
package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

public final class SignInServiceProxy extends BinderProxy2 implements SignInCallbacks2 {
    public SignInServiceProxy(IBinder iBinder) {
        // The interface descriptor string is handed to the base class together with the binder.
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void sendSignInRequest(zai clientSettings, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        // The client settings are written first and the callbacks binder second, before
        // transaction 12.
        ParcelWriter.writeParcelable(parcel, clientSettings);
        ParcelWriter.writeStrongInterface(parcel, signInCallbacks);
        this.transact(12, parcel);
    }

    @Override
    public final void notifyStatus(int offlineNotificationStatus) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(offlineNotificationStatus);
        this.transact(7, parcel);
    }

    @Override
    public final void deliverResolution(IAccountAccessor iAccountAccessor, int resultStatusCode, boolean success) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelWriter.writeStrongInterface(parcel, iAccountAccessor);
        parcel.writeInt(resultStatusCode);
        // The boolean travels as an int, 1 for true and 0 for false, after the accessor and the
        // status code.
        parcel.writeInt(success ? 1 : 0);
        this.transact(9, parcel);
    }
}
