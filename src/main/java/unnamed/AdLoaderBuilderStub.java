/*
 * Decodes incoming binder transactions for the ad loader builder and forwards each one to an
 * abstract method of AdLoaderInterface, so a subclass only implements those methods. The
 * transaction code decides which arguments are read from the request parcel, and they are read in
 * the order the sender wrote them. After each call, writeNoException marks success in the reply
 * parcel. Codes this switch does not recognise make the method return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaci;
import com.google.android.gms.internal.ads.zzahm;
import com.google.android.gms.internal.ads.zzum;

/**
 * Binder stub that dispatches IAdLoaderBuilder transactions.
 */
public abstract class AdLoaderBuilderStub extends BinderStub implements AdLoaderInterface {
    public AdLoaderBuilderStub() {
        // The descriptor passed to the base class names the remote interface this stub answers
        // for.
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Both locals start as null, so a null binder in the parcel reaches the setter as a null
        // listener instead of being wrapped.
        StatusCallback statusCallback = null;
        CorrelationIdProvider correlationIdProvider = null;
        switch (i) {
            case 1:
                RemoteAdsService adLoaderBuilderVersion = getAdLoaderBuilderVersion();
                // The no-exception header is written before the interface because the reply is
                // read in that same order.
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, adLoaderBuilderVersion);
                return true;
            case 2:
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    // A binder from the same process yields its local object, which is used
                    // directly; a remote binder is wrapped in a proxy that forwards the calls.
                    if (queryLocalInterface instanceof StatusCallback) {
                        statusCallback = (StatusCallback) queryLocalInterface;
                    } else {
                        statusCallback = new StatusCallbackProxy(readStrongBinder);
                    }
                }
                setCallback(statusCallback);
                parcel2.writeNoException();
                return true;
            case 3:
                setAdImpressionListener(AdImpressionListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 4:
                setOnAdFailedListener(AdFailedListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 5:
                // Java evaluates arguments left to right, so the string is read before the two
                // binders, in the order they were written; moving these reads apart or reordering
                // them would misparse the parcel.
                addNativeAdListener(parcel.readString(), NativeAdListenerStub.asInterface(parcel.readStrongBinder()), OnCustomClickListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 6:
                setContentAdOptions(ParcelHelper.readTyped(parcel, zzaci.CREATOR));
                parcel2.writeNoException();
                return true;
            case 7:
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    // This is the same pattern as code 2, checked against the correlation id
                    // provider descriptor.
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    if (queryLocalInterface2 instanceof CorrelationIdProvider) {
                        correlationIdProvider = (CorrelationIdProvider) queryLocalInterface2;
                    } else {
                        correlationIdProvider = new CorrelationIdProviderProxy(readStrongBinder2);
                    }
                }
                setAdListener(correlationIdProvider);
                parcel2.writeNoException();
                return true;
            case 8:
                // The listener binder is read before the typed request object; this order has to
                // match the sender.
                loadAd(PublisherAdViewLoadedListenerStub.asInterface(parcel.readStrongBinder()), ParcelHelper.readTyped(parcel, zzum.CREATOR));
                parcel2.writeNoException();
                return true;
            case 9:
                setPublisherAdViewOptions(ParcelHelper.readTyped(parcel, PublisherAdViewOptions.CREATOR));
                parcel2.writeNoException();
                return true;
            case 10:
                setAdClickListener(AdClickListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 13:
                setNativeAdOptions(ParcelHelper.readTyped(parcel, zzahm.CREATOR));
                parcel2.writeNoException();
                return true;
            case 14:
                setOnContentAdLoadedListener(InstreamAdLoadCallbackStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            // Codes 11 and 12 are not handled, and they fall through here along with any other
            // code.
            default:
                return false;
        }
    }
}
