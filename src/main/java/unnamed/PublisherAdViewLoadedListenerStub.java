/*
 * Binder stub for the ad view loaded listener interface, which hands its descriptor string to
 * BinderStub. asInterface returns null for a null binder. It returns the local object when
 * queryLocalInterface finds one implementing the interface, such as a binder in the same process,
 * and wraps any other binder in a PublisherAdViewLoadedListenerProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PublisherAdViewLoadedListenerStub extends BinderStub implements PublisherAdViewLoadedListener
{
    public static PublisherAdViewLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        if (queryLocalInterface instanceof PublisherAdViewLoadedListener) {
            return (PublisherAdViewLoadedListener) queryLocalInterface;
        }
        return new PublisherAdViewLoadedListenerProxy(iBinder);
    }

    protected PublisherAdViewLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }
}
