/*
 * Wraps a remote binder as an AdMetadataListener, giving the base proxy the interface descriptor
 * string shown.
 */
package unnamed;

import android.os.IBinder;

public final class AdMetadataListenerProxy extends BinderProxy2 implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder impl) {
        super(impl, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }
}
