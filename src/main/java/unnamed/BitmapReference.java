package unnamed;

/** One more hold on a pooled bitmap, for whoever is handed it; release it when done. */
public class BitmapReference {
    public final PooledBitmap pooled;
    public boolean released;

    public BitmapReference(PooledBitmap pooled) {
        this.pooled = pooled;
    }

    public static BitmapReference create(PooledBitmap pooled) {
        pooled.retain();
        return new BitmapReference(pooled);
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        pooled.release();
    }
}
