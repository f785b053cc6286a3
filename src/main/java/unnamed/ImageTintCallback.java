/*
 * Applies a fixed color filter and alpha to an image view inside a given view once its bitmap
 * arrives, then sets the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageView;

public class ImageTintCallback implements ImageBinder.Callback {
    public final View view;
    public final ColorFilter colorFilter;
    public final float alpha;

    /**
     * The binder argument is not kept.
     */
    public ImageTintCallback(ImageBinder binder, View view, ColorFilter colorFilter, float alpha) {
        this.view = view;
        this.colorFilter = colorFilter;
        this.alpha = alpha;
    }

    @Override
    public void onBitmapReady(int imageViewId, Bitmap bitmap) {
        // Looked up under view on each callback; a missing id or a child that is not an ImageView
        // throws.
        ImageView imageView = (ImageView) this.view.findViewById(imageViewId);
        imageView.setColorFilter(this.colorFilter);
        imageView.setAlpha(this.alpha);
        imageView.setImageBitmap(bitmap);
    }
}
