package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A bitmap lent from a small pool of unused bitmaps, so that thumbnails of the same size do not
 * each allocate a new one. It is counted: obtain gives one hold, {@link BitmapReference} adds
 * more, and when the last hold is released the bitmap goes back to the pool.
 */
public class PooledBitmap {
    public static final int MAX_POOLED = 4;
    public static final List<Bitmap> pool = new ArrayList<>();

    public final Bitmap bitmap;
    public final String tag;
    public int holds = 1;

    public PooledBitmap(Bitmap bitmap, String tag) {
        this.bitmap = bitmap;
        this.tag = tag;
    }

    /**
     * A bitmap of that size and config, filled with the colour unless it is -1 (then its pixels
     * are cleared only when it is new); null when memory is short.
     */
    public static PooledBitmap obtain(int width, int height, Bitmap.Config config, int fillColor, String tag) {
        Bitmap bitmap = null;
        synchronized (pool) {
            for (int i = 0; i < pool.size(); i++) {
                Bitmap candidate = pool.get(i);
                if (candidate.getWidth() == width && candidate.getHeight() == height
                        && candidate.getConfig() == config) {
                    bitmap = pool.remove(i);
                    break;
                }
            }
        }
        if (bitmap == null) {
            bitmap = BitmapUtils.createBitmap(width, height, config);
            if (bitmap == null) {
                return null;
            }
        }
        if (fillColor != -1) {
            bitmap.eraseColor(fillColor);
        }
        return new PooledBitmap(bitmap, tag);
    }

    public synchronized void retain() {
        holds++;
    }

    public void release() {
        synchronized (this) {
            if (holds <= 0) {
                return;
            }
            if (--holds > 0) {
                return;
            }
        }
        synchronized (pool) {
            if (pool.size() < MAX_POOLED && !bitmap.isRecycled()) {
                pool.add(bitmap);
            }
        }
    }
}
