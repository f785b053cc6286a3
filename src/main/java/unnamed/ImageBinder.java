package unnamed;

import android.graphics.Bitmap;

/**
 * Draws images for the views of a layout and hands each bitmap over with the id of its image
 * view.
 */
public interface ImageBinder {
    interface Callback {
        void onBitmapReady(int imageViewId, Bitmap bitmap);
    }
}
