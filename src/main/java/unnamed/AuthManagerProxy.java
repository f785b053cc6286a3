/*
 * Client-side binder proxy that sends an account, a string and an optional bundle to a remote
 * service and returns the bundle it sends back, or null. Each call fills a fresh request parcel,
 * transacts synchronously and unpacks the reply.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class AuthManagerProxy extends BinderInterface implements AuthManagerService {
    public AuthManagerProxy(IBinder binder) {
        super(binder, "com.google.android.auth.IAuthManagerService");
    }

    @Override
    public final Bundle getAccountBundle(Account account, String str, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        ParcelHelper.writeParcelable(data, account);
        data.writeString(str);
        // A 0 or 1 marker goes before the bundle so the receiver can tell whether bundle data
        // follows.
        if (bundle == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
        }
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(5, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // On success the reply is read and recycled further down, so only the failure path
            // recycles it here.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // The reply uses the same 0 or 1 marker: 0 gives null, and any other value means a bundle
        // follows.
        Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
        reply.recycle();
        return result;
    }
}
