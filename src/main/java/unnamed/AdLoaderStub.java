/*
 * Routes incoming binder transactions for the ad-loader descriptor to the abstract methods that
 * subclasses implement. For each known code it reads the arguments from the data parcel and calls
 * the method. It then writes a no-exception marker into the reply, followed by any return value.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuj;

public abstract class AdLoaderStub extends BinderStub implements RemoteAdsService {

    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 and 5 read a typed request from the parcel, and code 5 also reads an int after
        // it, so reads must follow the sender's write order.
        switch (code) {
            case 1: {
                setAdRequest(ParcelHelper.readTyped(data, zzuj.CREATOR));
                reply.writeNoException();
                break;
            }
            case 2: {
                String adUnitId = getAdUnitId();
                reply.writeNoException();
                reply.writeString(adUnitId);
                break;
            }
            case 3: {
                boolean loading = isLoading();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, loading);
                break;
            }
            case 4: {
                String mediationAdapterClassName = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(mediationAdapterClassName);
                break;
            }
            case 5: {
                loadAd(ParcelHelper.readTyped(data, zzuj.CREATOR), data.readInt());
                reply.writeNoException();
                break;
            }
            default: {
                // Unknown codes write nothing to the reply and report the transaction as
                // unhandled.
                return false;
            }
        }
        return true;
    }
}
