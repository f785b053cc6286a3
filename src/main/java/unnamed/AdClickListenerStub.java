package unnamed;

import android.os.Parcel;

public final class AdClickListenerStub extends BinderStub implements IAdClickListener {
    // The ad click listener.
    public final AdClickListener listener;

    public AdClickListenerStub(AdClickListener listener) {
        // This descriptor names the remote interface whose transactions are dispatched here.
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
        this.listener = listener;
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel in, Parcel out, int flags) {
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
