/*
 * Binder proxy that sends instream ad load callbacks to a remote IBinder under that interface
 * descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class InstreamAdLoadCallbackProxy extends BinderProxy2 implements InstreamAdLoadCallback {
    public InstreamAdLoadCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }
}
