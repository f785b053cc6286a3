/*
 * Defines the binder contract for fetching install-referrer data as a Bundle from a remote service
 * named by the descriptor string. Stub.asInterface returns the local implementation when one is
 * registered in this process; otherwise it wraps the binder in Proxy2. Proxy2 writes the request
 * Bundle into a parcel, sends transaction 1 and reads back an optional Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends BinderStub implements InstallReferrerService
    {
        public Stub() {
            super("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        }

        public static InstallReferrerService asInterface(IBinder iBinder) {
            if (iBinder == null)
            {
                // A null binder yields no service rather than a proxy.
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if ((iInterface instanceof InstallReferrerService))
            {
                return (InstallReferrerService)iInterface;
            }
            return new Proxy2(iBinder);
        }

        public static class Proxy2 extends BaseProxy implements InstallReferrerService
        {
            public Proxy2(IBinder iBinder) {
                super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                // The interface token must come first so the receiving side can check the
                // descriptor.
                parcel.writeInterfaceToken(descriptor);
                ParcelCodec.writeTypedObject(parcel, bundle);
                Parcel obtain = Parcel.obtain();
                try {
                    // Transaction code 1 selects getInstallReferrer; flag 0 makes this a blocking
                    // call that waits for the reply.
                    remote.transact(1, parcel, obtain, 0);
                    // Rethrows, in this process, an exception that the remote side wrote into the
                    // reply.
                    obtain.readException();
                }
                catch (RuntimeException | RemoteException e) {
                    // On failure the reply parcel is recycled before rethrowing; on success it
                    // stays open for the reads below. The request parcel is recycled in every
                    // case.
                    obtain.recycle();
                    throw e;
                }
                finally {
                    parcel.recycle();
                }
                // A leading int of 0 means the remote side returned no Bundle; otherwise a Bundle
                // follows.
                Bundle result = (Bundle)(obtain.readInt() == 0 ? null : (Parcelable)Bundle.CREATOR.createFromParcel(obtain));
                obtain.recycle();
                return result;
            }
        }

    }
}
