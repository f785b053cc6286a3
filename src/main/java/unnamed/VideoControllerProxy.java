/*
 * Binder proxy for VideoController that talks to the given IBinder under the IVideoController
 * interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class VideoControllerProxy extends BinderProxy2 implements VideoController {
    public VideoControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController");
    }
}
