package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap allocated for drawing or for native code, with a reference count: the one who
 * allocates it holds the first reference, each further holder retains it, and the bitmap is
 * recycled when the last reference is released. Allocation returns null when it fails (no
 * config, an empty size, or no memory left); the name tells what the bitmap is for.
 */
public class BitmapAllocator {
    public final Bitmap bitmap;
    public final String name;
    public int refCount = 1;

    public BitmapAllocator(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    /**
     * Allocates a bitmap filled with the given colour (0 leaves it transparent). With retry, an
     * allocation that runs out of memory is tried once more after a garbage collection.
     */
    public static BitmapAllocator create(int width, int height, Bitmap.Config config, int fillColor,
            boolean retry, String name) {
        if (config == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            if (!retry) {
                return null;
            }
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError again) {
                return null;
            }
        }
        if (fillColor != 0) {
            bitmap.eraseColor(fillColor);
        }
        return new BitmapAllocator(bitmap, name);
    }

    public static BitmapAllocator allocate(int width, int height, Bitmap.Config config, int fillColor, String name) {
        return create(width, height, config, fillColor, false, name);
    }

    public static BitmapAllocator allocate(int width, int height, Bitmap.Config config, int fillColor) {
        return create(width, height, config, fillColor, false, null);
    }

    public static BitmapAllocator allocateNamed(int width, int height, Bitmap.Config config, int fillColor, String name) {
        return create(width, height, config, fillColor, false, name);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /** Adds a holder. */
    public synchronized BitmapAllocator retain() {
        if (refCount <= 0) {
            throw new IllegalStateException("bitmap already released: " + name);
        }
        refCount++;
        return this;
    }

    /** Drops a holder; the last one recycles the bitmap. */
    public synchronized void release() {
        if (refCount <= 0) {
            throw new IllegalStateException("bitmap released twice: " + name);
        }
        refCount--;
        if (refCount == 0) {
            bitmap.recycle();
        }
    }
}
