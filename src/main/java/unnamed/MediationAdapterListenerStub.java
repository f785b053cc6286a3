/*
 * Binder stub side of an ad event listener: handleTransaction decodes each incoming call by its
 * code and invokes the matching listener method, and asInterface turns a raw binder into a
 * listener. Each code reads its arguments from the parcel in a fixed order, which must match the
 * order the sender wrote them. Unknown codes are refused by returning false; handled codes write
 * an empty exception header to the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzatc;

public abstract class MediationAdapterListenerStub
        extends BinderStub implements AdEventListener {

    /**
     * A null binder yields null; a binder in this process that returns its own local listener is
     * used directly, and any other binder is wrapped in a proxy that marshals calls across
     * processes.
     */
    public static AdEventListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder
                .queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        if (iInterface instanceof AdEventListener) {
            return (AdEventListener) iInterface;
        }
        return new MediationAdapterListenerProxy(binder);
    }

    public MediationAdapterListenerStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Codes 1 to 22 each map to exactly one listener method; these numbers are shared with
            // the sending side, so renumbering breaks existing callers.
            case 1: {
                this.onAdClicked();
                break;
            }
            case 2: {
                this.onAdClosed();
                break;
            }
            case 3: {
                this.onErrorCode(data.readInt());
                break;
            }
            case 4: {
                this.onAdLeftApplication();
                break;
            }
            case 5: {
                this.onAdOpened();
                break;
            }
            case 6: {
                this.onAdLoaded();
                break;
            }
            case 7: {
                MediationResponseMetadata iMediationResponseMetadata;
                // A null binder becomes a null metadata argument; otherwise the same
                // local-or-proxy resolution used by asInterface is applied with the metadata
                // descriptor.
                IBinder iBinder = data.readStrongBinder();
                if (iBinder == null) {
                    iMediationResponseMetadata = null;
                } else {
                    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                    if (iInterface instanceof MediationResponseMetadata) {
                        iMediationResponseMetadata = (MediationResponseMetadata) iInterface;
                    } else {
                        iMediationResponseMetadata = new MediationResponseMetadataProxy(iBinder);
                    }
                }
                this.setCallbackListener(iMediationResponseMetadata);
                break;
            }
            case 8: {
                this.onAdImpression();
                break;
            }
            case 9: {
                // Two strings are read in sequence; Java evaluates arguments left to right, so the
                // first string written becomes the first argument.
                this.onMediaEvent(data.readString(), data.readString());
                break;
            }
            case 10: {
                this.onAdPlayedWithInfo(NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()), data.readString());
                break;
            }
            case 11: {
                this.onVideoCompleted();
                break;
            }
            case 12: {
                this.onAdUrlClicked(data.readString());
                break;
            }
            case 13: {
                this.onVideoPaused();
                break;
            }
            case 14: {
                this.onAdLoadedWithData(ParcelHelper.readParcelable(data, zzatc.CREATOR));
                break;
            }
            case 15: {
                this.onAdTapped();
                break;
            }
            case 16: {
                this.onRewarded(RewardItemStub.asInterface(data.readStrongBinder()));
                break;
            }
            case 17: {
                this.onResultCode(data.readInt());
                break;
            }
            case 18: {
                this.onVideoStarted();
                break;
            }
            case 19: {
                this.onExtrasReceived(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                break;
            }
            case 20: {
                this.onVideoEnded();
                break;
            }
            case 21: {
                this.onAppEvent(data.readString());
                break;
            }
            case 22: {
                // Reads the int before the string, matching the order in which the sender writes
                // them.
                this.onAdFailedWithMessage(data.readInt(), data.readString());
                break;
            }
            default: {
                // Returning false without writing to reply reports the code as not handled.
                return false;
            }
        }
        // Written only after the handler returns normally; a RemoteException thrown by a handler
        // propagates instead.
        reply.writeNoException();
        return true;
    }
}
