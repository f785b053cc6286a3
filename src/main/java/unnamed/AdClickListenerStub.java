package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AdClickListenerStub extends BinderStub implements IAdClickListener {
    // The ad click listener.
    public final AdClickListener listener;

    public AdClickListenerStub(AdClickListener listener) {
        // This descriptor names the remote interface whose transactions are dispatched here.
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
        this.listener = listener;
    }

    /**
     * Null for a null binder; the listener itself when it lives in this process, else a proxy
     * for the remote one.
     */
    public static IAdClickListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdClickListener");
        if (local instanceof IAdClickListener) {
            return (IAdClickListener) local;
        }
        return new AdClickListenerStub2(binder);
    }

    @Override
    public final boolean handleTransaction(int transactionCode, Parcel in, Parcel out, int flags) {
        // Only code 1 is handled, as a click. Returning false for any other code leaves the
        // transaction unhandled.
        if (transactionCode == 1) {
            listener.onAdClicked();
            out.writeNoException();
            return true;
        }
        return false;
    }
}
