/*
 * Wraps a bitmap as a memory-cache entry whose size is the bitmap's byte count and which never
 * reports itself stale.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapHolder implements MemoryCache.CacheValue {

	public final Bitmap bitmap;

	public boolean bitmapLoaded;

	public BitmapHolder(Bitmap b, BitmapHolderAccess h) {
		bitmap = b;
	}

	@Override
	public boolean isStale() {
		return false;
	}

	@Override
	public int size() {
		return BitmapUtils.getByteCount(bitmap);
	}
}
