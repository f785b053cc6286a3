package unnamed;

import android.os.IBinder;

/**
 * Client side of a custom-rendered-ad listener that lives in another process.
 */
public final class CustomRenderedAdLoadedListenerProxy extends RemoteBinderProxy implements CustomRenderedAdLoadedListener {
    public CustomRenderedAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }
}
