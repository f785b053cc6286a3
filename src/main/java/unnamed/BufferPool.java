/*
 * Holds released SizedBytes buffers in a growable array and drops surplus ones when the target
 * size falls. Every method is synchronized on the pool: release appends buffers, lowers
 * allocatedCount and wakes waiting threads, while setTargetSize and trim cut the stored count to
 * what targetSize, capacity and allocatedCount still allow.
 */
package unnamed;

import java.util.Arrays;

public final class BufferPool implements Allocator
{

    public final boolean reuse;
    public final int capacity;
    public final byte[] filter;
    public final SizedBytes[] scratch;
    /**
     * Stored buffers occupy items[0, size); every slot at size or above is null.
     */
    public SizedBytes[] items;
    public int size;
    public int targetSize;
    public int allocatedCount;


    public BufferPool(boolean reuse, int capacity)
    {
        Assertions.checkArgument(capacity > 0);
        Assertions.checkArgument(true);
        this.reuse = reuse;
        this.capacity = capacity;

        size = 0;
        items = new SizedBytes[100];
        this.filter = null;
        scratch = new SizedBytes[1];
    }

    public synchronized void release(SizedBytes[] buffers)
    {
        // Grows to at least double so repeated releases copy rarely; e.g. length 100, size 98 and
        // 3 buffers gives 101 >= 100, so the new length is max(200, 101) = 200.
        if (size + buffers.length >= items.length) {
            items = Arrays.copyOf(items, Math.max(items.length * 2, size + buffers.length));
        }
        for (SizedBytes byteBuffer : buffers) {
            items[size++] = byteBuffer;
        }
        this.allocatedCount -= buffers.length;
        notifyAll();
    }


    public synchronized void setTargetSize(int targetSize)
    {
        // Only a lower target triggers a trim; raising it just stores the value.
        boolean releaseExcess = targetSize < this.targetSize;
        this.targetSize = targetSize;
        if (releaseExcess) {
            trim();
        }
    }

    public synchronized void trim()
    {
        // The pool keeps enough buffers to reach the target's allocation count on top of those
        // still handed out; e.g. targetSize 1024 and capacity 256 give 4, so with 1 allocated the
        // pool keeps 3 and a pool of 5 drops its last 2.
        int targetAllocationCount = ArrayUtil.ceilDiv(targetSize, capacity);
        int targetPoolSize = Math.max(0, targetAllocationCount - allocatedCount);
        if (targetPoolSize >= size) {
            return;
        }
        if (filter != null) {
            // Move buffers backed by the filter array to the front so they are kept.
            int undiscardedIndex = 0;
            int untrimmedIndex = size - 1;
            while (undiscardedIndex <= untrimmedIndex) {
                SizedBytes byteBuffer = items[undiscardedIndex];
                if (byteBuffer.data == filter) {
                    undiscardedIndex++;
                    continue;
                }
                SizedBytes otherBuffer = items[untrimmedIndex];
                if (otherBuffer.data != filter) {
                    untrimmedIndex--;
                    continue;
                }
                items[undiscardedIndex] = otherBuffer;
                items[untrimmedIndex] = byteBuffer;
                untrimmedIndex--;
                undiscardedIndex++;
            }
            targetPoolSize = Math.max(targetPoolSize, undiscardedIndex);
            if (targetPoolSize >= size) {
                return;
            }
        }

        // Nulling the dropped slots releases the pool's references to those buffers.
        Arrays.fill(items, targetPoolSize, size, null);
        size = targetPoolSize;
    }
}
