package unnamed;

import android.graphics.Bitmap;

/**
 * A transformation applied to a bitmap.
 */
public interface BitmapTransformation {

    /**
     * @param source source bitmap that should be transformed
     * @return bitmap that is the result of the transformation
     */
    Bitmap transform(Bitmap source);

    /**
     * String key for this transformation, kept alongside transform.
     */
    String getKey();

}
