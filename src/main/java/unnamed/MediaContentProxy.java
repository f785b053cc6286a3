/*
 * Binder proxy passing its binder and a fixed interface descriptor to its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class MediaContentProxy extends BinderProxy2 implements AdCallback{
    public MediaContentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }
}
