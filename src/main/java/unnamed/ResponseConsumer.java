/*
 * Delivers a loaded thumbnail to a TabThumbnailController: a non-null bitmap is set, released, and
 * then the controller's listener is notified. A null result calls retry on the controller's retry
 * handler instead.
 */
package unnamed;

public class ResponseConsumer implements ResultCallback {

    public final TabThumbnailController delegate;

    public ResponseConsumer(TabThumbnailController thumbnailController) {
        this.delegate = thumbnailController;
    }

    @Override
    public void onResult(Object obj) {
        CachedBitmap bitmap = (CachedBitmap) obj;
        if (bitmap != null) {
            this.delegate.setBitmap(bitmap);
            bitmap.release();
            this.delegate.listener.onThumbnailUpdated(this.delegate);
            return;
        }
        this.delegate.retryHandler.retry();
    }
}
