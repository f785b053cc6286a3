/*
 * Static free list of reusable segments shared across threads, with all list access under the
 * class lock. recycle pushes a detached, unshared segment unless the pool would pass 65536 bytes
 * at 8192 per segment, which caps it at eight. take pops a pooled segment or allocates a new one.
 */
package unnamed;

public final class SegmentPool {
    public static PoolSegment poolHead;
    public static long poolByteCount;

    public static void recycle(PoolSegment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        } else if (!segment.shared) {
            synchronized (SegmentPool.class) {
                if (poolByteCount + 8192 > 65536) {
                    return;
                }
                poolByteCount += 8192;
                segment.next = poolHead;
                // Resetting pos and limit makes a segment start empty when it is taken again.
                segment.limit = 0;
                segment.pos = 0;
                poolHead = segment;
            }
        }
    }

    public static PoolSegment take() {
        synchronized (SegmentPool.class) {
            if (poolHead != null) {
                PoolSegment result = poolHead;
                poolHead = result.next;
                result.next = null;
                poolByteCount -= 8192;
                return result;
            }
        }
        return new PoolSegment();
    }
}
