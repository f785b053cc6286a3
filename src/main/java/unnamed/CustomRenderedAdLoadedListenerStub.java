/*
 * Binder stub for a listener interface. asInterface turns an IBinder into a
 * CustomRenderedAdLoadedListener: it returns the local object when the binder holds one, and
 * otherwise a CustomRenderedAdLoadedListenerProxy around the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class CustomRenderedAdLoadedListenerStub extends BinderStub implements CustomRenderedAdLoadedListener {
    public static CustomRenderedAdLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // This descriptor must match the one the constructor passes to super for the local lookup
        // to succeed.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
        if (queryLocalInterface instanceof CustomRenderedAdLoadedListener) {
            return (CustomRenderedAdLoadedListener) queryLocalInterface;
        }
        return new CustomRenderedAdLoadedListenerProxy(iBinder);
    }

    protected CustomRenderedAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }
}
