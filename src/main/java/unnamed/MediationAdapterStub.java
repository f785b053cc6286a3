/*
 * Receives binder transactions for a mediation adapter and turns each one into a call on the
 * MediationAdapter methods that a subclass implements. handleTransaction switches on the
 * transaction code, reads the arguments from data in the order the caller wrote them, and calls
 * the matching method. It then writes a no-exception header to reply, followed by any return
 * value. Most ad request codes resolve their listener binder into an AdEventListener with the same
 * lookup. Codes without a case return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaci;
import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzuj;
import com.google.android.gms.internal.ads.zzum;

/**
 * Binder stub that unmarshals mediation adapter calls and dispatches them to the implementation.
 */
public abstract class MediationAdapterStub extends BinderStub implements MediationAdapter {

    public MediationAdapterStub() {
        // The descriptor given to BinderStub names the adapter interface itself; it differs from
        // the listener descriptor that the request cases query.
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    /**
     * code selects the method, data holds its arguments and reply receives the result; flags is
     * not read here. Returns true once a case has handled the code.
     */
    @Override
    public final boolean handleTransaction(
        int code,
        Parcel data,
        Parcel reply,
        int flags
    ) throws RemoteException {
        // Shared by every case that returns an interface, which is then written back as a strong
        // binder.
        IInterface param2;
        // by default
        boolean ret = true;

        // Parcel reads are sequential, so each case must read the same types in the same order the
        // sender wrote them; one swapped or skipped read shifts every later field and misparses
        // the rest of the call.
        switch (code) {
            case (1): {
                // The context wrapper arrives as a binder and is turned into an ObjectWrapper2 by
                // ObjectWrapperStub.asInterface.
                ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                zzum arg0 = ParcelHelper.readTyped(data, zzum.CREATOR);
                zzuj arg1 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                String arg2 = (data.readString());
                // A null binder leaves the listener null. Otherwise queryLocalInterface returns
                // the listener object itself when it lives in this process, and any other result
                // is wrapped in AdEventListenerProxy so listener calls go back over the binder.
                IBinder lookup = (data.readStrongBinder());
                AdEventListener arg3 = null;
                if ((lookup) != null) {
                    IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg3 = (AdEventListener) (attr);
                    }
                    else {
                        arg3 = (new AdEventListenerProxy(lookup));
                    }
                }
                // The adapter method runs before writeNoException, so if it throws, no header is
                // written and the exception leaves handleTransaction instead.
                requestBannerAd(param, arg0, arg1, arg2, arg3);
                reply.writeNoException();
                break;
            }
            case (2): {
                // Getters also run before the header; the returned interface is written after it
                // as a strong binder.
                param2 = getView();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, param2);
                break;
            }
            case (3): {
                // Same layout as code 1 without the zzum argument.
                ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                String arg1 = (data.readString());
                IBinder lookup = (data.readStrongBinder());
                AdEventListener arg2 = null;
                if ((lookup) != null) {
                    IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg2 = (AdEventListener) (attr);
                    }
                    else {
                        arg2 = (new AdEventListenerProxy(lookup));
                    }
                }
                // Listener resolution here and in codes 6, 7, 14, 28 and 32 follows the same
                // local-or-proxy rule as code 1.
                requestInterstitialAd(param, arg0, arg1, arg2);
                reply.writeNoException();
                break;
            }
            case (4): {
                // Codes 4, 5, 8, 9 and 12 carry no arguments and return nothing, so the reply
                // holds only the header.
                showInterstitial();
                reply.writeNoException();
                break;
            }
            case (5): {
                destroy();
                reply.writeNoException();
                break;
            }
            case (6): {
                ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                zzum arg0 = ParcelHelper.readTyped(data, zzum.CREATOR);
                zzuj arg1 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                String arg2 = (data.readString());
                // A second string follows the first, and both come before the listener binder.
                String arg3 = (data.readString());
                IBinder lookup = (data.readStrongBinder());
                AdEventListener arg4 = null;
                if ((lookup) != null) {
                    IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg4 = (AdEventListener) (attr);
                    }
                    else {
                        arg4 = (new AdEventListenerProxy(lookup));
                    }
                }
                requestBannerAdWithData(param, arg0, arg1, arg2, arg3, arg4);
                reply.writeNoException();
                break;
            }
            case (7): {
                ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                String arg1 = (data.readString());
                // Same layout as code 3 with a second string ahead of the listener binder.
                String arg2 = (data.readString());
                IBinder lookup = (data.readStrongBinder());
                AdEventListener arg3 = null;
                if ((lookup) != null) {
                    IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg3 = (AdEventListener) (attr);
                    }
                    else {
                        arg3 = (new AdEventListenerProxy(lookup));
                    }
                }
                requestInterstitialAdWithData(param, arg0, arg1, arg2, arg3);
                reply.writeNoException();
                break;
            }
            case (8): {
                pause();
                reply.writeNoException();
                break;
            }
            case (9): {
                resume();
                reply.writeNoException();
                break;
            }
            case (10): {
                ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                String arg1 = (data.readString());
                IBinder lookup = (data.readStrongBinder());
                // This listener is resolved by NativeAdCallbackStub rather than the
                // AdEventListener lookup, and a further string follows it in the parcel.
                NativeAdCallbackInterface arg2 = NativeAdCallbackStub.asInterface(lookup);
                String arg3 = (data.readString());
                initialize(param, arg0, arg1, arg2, arg3);
                reply.writeNoException();
                break;
            }
            case (11): {
                zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                // The string is read while the call's arguments are evaluated, which happens after
                // the zzuj read above.
                loadAd(arg0, (data.readString()));
                reply.writeNoException();
                break;
            }
            case (12): {
                showVideo();
                reply.writeNoException();
                break;
            }
            case (13): {
                // The boolean is written after the header with ParcelHelper.writeBoolean.
                boolean result = isInitialized();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, result);
                break;
            }
            case (14): {
                final ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                final zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                final String arg1 = (data.readString());
                final String arg2 = (data.readString());
                final IBinder lookup = (data.readStrongBinder());
                AdEventListener arg3 = null;
                if ((lookup) != null) {
                    final IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg3 = (AdEventListener) (attr);
                    }
                    else {
                        arg3 = (new AdEventListenerProxy(lookup));
                    }
                }
                // Java evaluates arguments left to right, so the zzaci object is read before the
                // string list, matching their order in the parcel after the listener binder.
                requestNativeAd(param, arg0, arg1, arg2, arg3, ParcelHelper.readTyped(data, zzaci.CREATOR),
                    data.createStringArrayList());
                reply.writeNoException();
                break;
            }
            case (15): {
                param2 = getAppInstallAdMapper();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, param2);
                break;
            }
            case (16): {
                param2 = getContentAdMapper();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, param2);
                break;
            }
            case (17): {
                // Bundle results from codes 17, 18 and 19 are written with writeParcelable after
                // the header.
                final Bundle res = zzti();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, res);
                break;
            }
            case (18): {
                final Bundle res = getInterstitialAdapterInfo();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, res);
                break;
            }
            case (19): {
                final Bundle res = getAdapterExtras();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, res);
                break;
            }
            case (20): {
                // Relies on left-to-right argument evaluation: the typed object first, then the
                // first string, then the second.
                loadAdWithData(
                    (ParcelHelper.readTyped(data, zzuj.CREATOR)),
                    (data.readString()),
                    (data.readString()));
                reply.writeNoException();
                break;
            }
            case (21): {
                // Only a context wrapper binder is sent.
                updateContext(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            case (22): {
                final boolean res = isAvailable();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, res);
                break;
            }
            case (23): {
                // The wrapper binder is read first, then the callback binder, then the string
                // list.
                initializeWithIds(
                    ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()),
                    NativeAdCallbackStub.asInterface(data.readStrongBinder()),
                    data.createStringArrayList());
                reply.writeNoException();
                break;
            }
            case (24): {
                param2 = getCustomAd();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, param2);
                break;
            }
            case (25): {
                // The flag is read with ParcelHelper.readBoolean, the counterpart of the
                // writeBoolean used for results.
                final boolean odd2 = ParcelHelper.readBoolean(data);
                setImmersiveMode(odd2);
                reply.writeNoException();
                break;
            }
            case (26): {
                param2 = getVideoController();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, param2);
                break;
            }
            case (27): {
                param2 = getUnifiedAdMapper();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, param2);
                break;
            }
            case (28): {
                // Same argument layout as code 3, sent to requestRewardedAd.
                final ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                final zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                final String arg1 = (data.readString());
                final IBinder lookup = (data.readStrongBinder());
                AdEventListener arg2 = null;
                if ((lookup) != null) {
                    final IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg2 = (AdEventListener) (attr);
                    }
                    else {
                        arg2 = (new AdEventListenerProxy(lookup));
                    }
                }
                requestRewardedAd(param, arg0, arg1, arg2);
                reply.writeNoException();
                break;
            }
            // Code 29 has no case, so it reaches default like any unknown code.
            case (30): {
                showWithContext(ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            }
            case (31): {
                // The callback binder is resolved through InitializationCallbackStub, and the
                // final argument is a typed list built with the zzahk CREATOR.
                initializeAdapter(
                    ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder()),
                    InitializationCallbackStub.asInterface(data.readStrongBinder()),
                    data.createTypedArrayList(zzahk.CREATOR));
                reply.writeNoException();
                break;
            }
            case (32): {
                // Same argument layout as code 28, sent to requestRewardedInterstitialAd.
                final ObjectWrapper2 param = ObjectWrapper2.ObjectWrapperStub.asInterface(data.readStrongBinder());
                final zzuj arg0 =
                    (ParcelHelper.readTyped(data, zzuj.CREATOR));
                final String arg1 = (data.readString());
                final IBinder lookup = (data.readStrongBinder());
                AdEventListener arg2 = null;
                if ((lookup) != null) {
                    final IInterface attr = lookup.queryLocalInterface(
                        "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener"
                    );
                    if (((attr) instanceof AdEventListener)) {
                        arg2 = (AdEventListener) (attr);
                    }
                    else {
                        arg2 = (new AdEventListenerProxy(lookup));
                    }
                }
                requestRewardedInterstitialAd(param, arg0, arg1, arg2);
                reply.writeNoException();
                break;
            }
            case (33): {
                // Version objects from codes 33 and 34 are parcelables written after the header.
                final zzaoj res = getAdapterVersion();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, res);
                break;
            }
            case (34): {
                final zzaoj res = getSdkVersion();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, res);
                break;
            }
            default:
                // false tells the caller that the code was not handled here; nothing is written to
                // reply.
                ret = false;
        }  // switch
        return ret;
    }

}  // MediationAdapterStub
