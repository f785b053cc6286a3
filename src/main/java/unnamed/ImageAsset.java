package unnamed;

import android.graphics.Bitmap;

/**
 * An image of an animation; holds the bitmap once it is loaded or supplied.
 */
public final class ImageAsset {
    public Bitmap bitmap;
}
