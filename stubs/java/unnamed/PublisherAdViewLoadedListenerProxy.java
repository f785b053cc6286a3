package unnamed;

import android.os.IBinder;

/**
 * Stand-in for the client side of the Play services IOnPublisherAdViewLoadedListener binder.
 */
public final class PublisherAdViewLoadedListenerProxy extends BinderProxy2 implements PublisherAdViewLoadedListener {
    public PublisherAdViewLoadedListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }
}
