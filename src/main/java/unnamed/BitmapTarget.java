/*
 * Bridges image loader callbacks to a coroutine subscriber: a failure resumes it with null and a
 * load resumes it with the bitmap. Both callbacks then drop this target from the pending list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BitmapTarget implements ImageTarget {
    public final Subscriber subscriber;

    public BitmapTarget(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onLoadFailed(Exception exc, Drawable drawable) {
        this.subscriber.resume(null, NoopErrorHandler.INSTANCE);
        BitmapLoader2.pendingRequests.remove(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
        this.subscriber.resume(bitmap, NoopSuccessHandler.INSTANCE);
        BitmapLoader2.pendingRequests.remove(this);
    }
}
