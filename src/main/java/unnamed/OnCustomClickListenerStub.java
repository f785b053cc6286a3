/*
 * Binder stub for custom-click calls: asInterface turns a binder into a listener, and
 * handleTransaction unpacks transaction code 1 into an onCustomClick call and writes a reply with
 * no exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomClickListenerStub extends BinderStub implements OnCustomClickListener
{
    public OnCustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }
    
    public static OnCustomClickListener asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A listener living in the same process is returned directly; a remote binder is wrapped
        // in OnCustomClickListenerProxy.
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof OnCustomClickListener) {
            return (OnCustomClickListener)queryLocalInterface;
        }
        return new OnCustomClickListenerProxy(binder);
    }
    
    @Override
    public final boolean handleTransaction(int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Any other code is left unhandled by returning false.
        if (code != 1) {
            return false;
        }
        // The binder is read before the string, matching the order the caller writes them; a null
        // binder passes a null ad.
        final IBinder strongBinder = data.readStrongBinder();
        TokenService ad;
        if (strongBinder == null) {
            ad = null;
        }
        else {
            // An ad object living in this process is used directly; otherwise the binder is
            // wrapped in NativeTemplateAdProxy.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            if (queryLocalInterface instanceof TokenService) {
                ad = (TokenService)queryLocalInterface;
            }
            else {
                ad = new NativeTemplateAdProxy(strongBinder);
            }
        }
        this.onCustomClick(ad, data.readString());
        reply.writeNoException();
        return true;
    }
}
