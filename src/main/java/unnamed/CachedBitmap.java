package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A shared bitmap with a reference count: either a native bitmap ({@link #items}) or a Java one
 * ({@link #allocator}). The one who creates it holds the first reference, each further holder
 * retains it, and the last release lets go of the pixels. The factories take their own reference
 * to a given allocation, so the caller still releases its own.
 */
public class CachedBitmap {
    /** The native bitmap, or null when the pixels are in a Java bitmap. */
    public final ItemList3 items;
    /** The Java bitmap; for a native one, a copy made when a caller needs one (see the texture upload). */
    public BitmapAllocator allocator;
    public int refCount = 1;

    public CachedBitmap(ItemList3 items, BitmapAllocator allocator) {
        this.items = items;
        this.allocator = allocator;
    }

    public static CachedBitmap create(ItemList3 items) {
        return new CachedBitmap(items, null);
    }

    public static CachedBitmap create(BitmapAllocator allocation) {
        return new CachedBitmap(null, allocation.retain());
    }

    public static CachedBitmap wrap(BitmapAllocator allocation) {
        return create(allocation);
    }

    public static CachedBitmap fromBitmap(BitmapAllocator allocation) {
        return create(allocation);
    }

    public static CachedBitmap from(BitmapAllocator allocation) {
        return create(allocation);
    }

    public ItemList3 getItems() {
        return items;
    }

    public int getWidth() {
        // A native bitmap reports its width as the capacity (see MiniNativeBitmap).
        return items != null ? items.getCapacity() : allocator.getWidth();
    }

    public int getHeight() {
        return items != null ? items.size() : allocator.getHeight();
    }

    public synchronized CachedBitmap retain() {
        if (refCount <= 0) {
            throw new IllegalStateException("bitmap already released");
        }
        refCount++;
        return this;
    }

    /** Drops a holder; the last one releases the Java bitmap. */
    public synchronized void release() {
        if (refCount <= 0) {
            throw new IllegalStateException("bitmap already released");
        }
        refCount--;
        if (refCount == 0 && allocator != null) {
            allocator.release();
            allocator = null;
        }
    }

    /**
     * A new bitmap of the given size with the same pixels scaled; null when scaling or the
     * allocation fails. This one keeps its reference.
     */
    public CachedBitmap resize(int width, int height) {
        if (items != null) {
            ItemList3 scaled = items.subList(width, height);
            return scaled != null ? create(scaled) : null;
        }
        Bitmap source = allocator.bitmap;
        BitmapAllocator target = BitmapAllocator.allocate(width, height, source.getConfig(), 0, "resized");
        if (target == null) {
            return null;
        }
        new Canvas(target.bitmap).drawBitmap(source, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return new CachedBitmap(null, target);
    }
}
