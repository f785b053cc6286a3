/*
 * Image load callback that ignores its source and discards every loaded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public class NoOpBitmapCallback extends ImageLoader.ImageLoadCallback {
    public NoOpBitmapCallback(BitmapSource source) {
    }

    @Override
    public void onResult(Bitmap bitmap, boolean resource) {}
}
