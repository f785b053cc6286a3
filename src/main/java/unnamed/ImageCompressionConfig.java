/*
 * Fixed defaults for image compression: PNG, quality 90 and the file extension "png". Android's
 * PNG encoder is lossless and ignores the quality value.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Contains default values for image compression
 */
public final class ImageCompressionConfig {

    public static final Bitmap.CompressFormat FORMAT = Bitmap.CompressFormat.PNG;

    public static final int QUALITY;

    public static final String FILE_EXTENSION;

    public static final ImageCompressionConfig DEFAULT = null;

    static {
        QUALITY = 90;
        FILE_EXTENSION = "png";
    }
}
