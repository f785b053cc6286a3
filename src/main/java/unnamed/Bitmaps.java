package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class Bitmaps {
    private Bitmaps() {
    }

    /** A new immutable bitmap of the given size holding the ARGB colours, row by row. */
    public static Bitmap createBitmap(int[] colors, int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(colors, width, height, config);
    }
}
