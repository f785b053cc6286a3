/*
 * Records in the shared BitmapHolder whether an image load produced a bitmap, whether or not the
 * bitmap came from cache.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapLoadAdapter extends ImageLoader.ImageLoadCallback {
    public final BitmapHolder holder;

    public BitmapLoadAdapter(BitmapHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Bitmap bitmap, boolean fromCache) {
        holder.bitmapLoaded = bitmap != null;
    }
}
