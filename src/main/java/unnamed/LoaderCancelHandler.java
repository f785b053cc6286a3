/*
 * Cancellation callback for BitmapLoader2.loadBitmap. When invoked, it removes its target from the
 * pending list and cancels that target's request on the stored loader. The request argument is
 * accepted but not kept, and the throwable is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoaderCancelHandler extends Lambda implements Function1 {
    public final BitmapTarget target;
    public final ImageLoader dispatcher;

    public LoaderCancelHandler(BitmapTarget bitmapTarget, ImageRequestBuilder request, ImageLoader loader) {
        super(1);
        this.target = bitmapTarget;
        this.dispatcher = loader;
    }

    @Override
    public Object invoke(Object throwable) {
        Throwable it = (Throwable) throwable;
        BitmapLoader2.pendingRequests.remove(target);
        dispatcher.cancelRequest(target);
        return Unit.INSTANCE;
    }
}
