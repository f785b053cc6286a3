/*
 * Client-side Binder proxy that sends an initialization result list to another process under a
 * fixed interface name string.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaha;

import java.util.List;

/**
 * Binder proxy for the ads SDK initialization callback.
 */
public final class InitializationCallbackProxy extends BinderProxy2 implements AdsCallback {
    public InitializationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final void onAdsLoaded(List<zzaha> ads) throws RemoteException {
        // Takes a request parcel from the superclass, writes the list as typed parcelables and
        // sends it as transaction 1.
        Parcel parcel = obtainRequest();
        parcel.writeTypedList(ads);
        sendTransaction(1, parcel);
    }
}
