/*
 * Base for image sources. A subclass says which requests it takes and loads each one into a Result
 * holding either a decoded Bitmap or a readable source, never both. The default retry and offline
 * hooks all decline. The static helpers build BitmapFactory options and derive inSampleSize, so a
 * bounds-only decode can be followed by a downscaled real decode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.net.NetworkInfo;

import java.io.IOException;

import unnamed.ImageLoader.LoadedFrom;

public abstract class ImageRequestHandler {

    public static final class Result {
        public final Bitmap bitmap;
        public final ReadableSource source;
        public final LoadedFrom loadedFrom;
        public final int exifOrientation;

        public Result(Bitmap bitmap, ReadableSource source, LoadedFrom loadedFrom, int exifOrientation) {
            // Exactly one of bitmap and source must be non-null; both or neither throws.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.source = source;
            // loadedFrom is mandatory in every Result.
            this.loadedFrom = Preconditions2.checkNotNull(loadedFrom, "loadedFrom == null");
            this.exifOrientation = exifOrientation;
        }

        /**
         * Source-only form; orientation defaults to 0.
         */
        public Result(ReadableSource source, LoadedFrom loadedFrom) {
            this(null, Preconditions2.checkNotNull(source, "source == null"), loadedFrom, 0);
        }
    }

    public abstract boolean canHandle(RequestData requestData);

    /**
     * Subclasses that can retry override this and shouldRetry together.
     */
    public int getRetryCount() {
        return 0;
    }

    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean supportsOffline() {
        return false;
    }

    public abstract Result load(RequestData requestData, int i) throws IOException;

    /**
     * Relies on outWidth and outHeight, which an earlier bounds-only decode fills in.
     */
    public static void calculateSampleSize(int width, int height, Options options, RequestData data) {
        computeSampleSize(width, height, options.outWidth, options.outHeight, options, data);
    }

    /**
     * reqWidth and reqHeight are the target size; width and height are the image's own size.
     */
    public static void computeSampleSize(int reqWidth, int reqHeight, int width, int height,
                                  Options options, RequestData data) {
        int sampleSize = 1;
        // An image that already fits keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio;
            int widthRatio;
            // A zero target dimension means only the other side limits the scale.
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                // Example: a 1000x800 image with a 300x200 target gives heightRatio 4 and
                // widthRatio 3. centerInside picks 4, otherwise 3. A ratio of 0 is treated by
                // BitmapFactory as 1.
                sampleSize = (data.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio));
            }
        }
        options.inSampleSize = sampleSize;
        // Turned off so the next decode returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * Returns null when bounds, config and purgeable are all unneeded, so callers must accept null
     * options.
     */
    public static Options createDecodeOptions(RequestData data) {
        boolean justBounds = data.needsBounds();
        boolean hasConfig = data.config != null;
        Options options = null;
        // Options are created only if at least one setting differs from the decoder defaults.
        if (justBounds || hasConfig || data.purgeable) {
            options = new Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = data.purgeable;
            options.inPurgeable = data.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }
}
