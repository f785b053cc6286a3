/*
 * Holds at most one pending range event and sends it to target only when a call of another kind or
 * a non-adjacent range arrives, or when dispatchLastEvent is called. Insertions are never held
 * back, and moves are never combined. Callers must call dispatchLastEvent at the end of an update
 * batch, or the last held event is never delivered.
 */
package unnamed;

/**
 * Merges consecutive range updates of the same kind before passing them on to the target.
 */
public class BatchingListUpdateCallback implements ItemRangeListener {
    public final ItemRangeListener target;
    // Kind of the pending batch: 0 none, 1 onRemoved, 2 onMoved, 3 onChanged.
    public int state = 0;
    /**
     * For a pending move, these two fields hold the from and to positions rather than a start and
     * a count.
     */
    public int pendingPosition = -1;
    public int pendingCount = -1;
    /**
     * onChanged compares this by reference, so equal but distinct payload objects start a new
     * batch.
     */
    public Object pendingPayload = null;

    public BatchingListUpdateCallback(ItemRangeListener target) {
        this.target = target;
    }

    @Override
    public void onInserted(int position, int count) {
        // The pending event goes out first, so the target sees events in call order.
        this.dispatchLastEvent();
        this.target.onInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        // A removal merges only if its range covers the pending start, so the merged batch
        // starts at the new position. Example: pending (5,2) plus remove(5,3) gives remove(5,5).
        if (this.state == 1 && this.pendingPosition >= position && this.pendingPosition <= position + count) {
            this.pendingCount += count;
            this.pendingPosition = Math.min(position, this.pendingPosition);
        } else {
            this.dispatchLastEvent();
            this.pendingPosition = position;
            this.pendingCount = count;
            this.state = 1;
        }

    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // A move is never merged: one that meets this test sends the pending move and is forwarded
        // at once, and any other sends the pending move and becomes the new pending move.
        if (this.state == 2 && this.pendingPosition >= fromPosition && this.pendingPosition <= fromPosition + toPosition) {
            this.dispatchLastEvent();
            this.target.onMoved(fromPosition, toPosition);
        } else {
            this.dispatchLastEvent();
            this.pendingPosition = fromPosition;
            this.pendingCount = toPosition;
            this.state = 2;
        }

    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // Merges when the ranges overlap or touch and the payload is the same object. Example:
        // pending (10,5) ends at 15, and change(13,4) gives start min(13,10)=10 and count
        // max(15,17)-10=7, so the result is (10,7).
        if (this.state == 3 && position <= this.pendingPosition + this.pendingCount && position + count >= this.pendingPosition && this.pendingPayload == payload) {
            int previousEndIndex = this.pendingPosition + this.pendingCount;
            this.pendingPosition = Math.min(position, this.pendingPosition);
            this.pendingCount = Math.max(previousEndIndex, position + count) - this.pendingPosition;
        } else {
            this.dispatchLastEvent();
            this.pendingPosition = position;
            this.pendingCount = count;
            this.pendingPayload = payload;
            this.state = 3;
        }

    }

    public void dispatchLastEvent() {
        if (this.state == 0) {
            return;
        }
        else if (this.state == 1) {
            this.target.onRemoved(this.pendingPosition, this.pendingCount);
        }
        else if (this.state == 2) {
            this.target.onMoved(this.pendingPosition, this.pendingCount);
        }
        else if (this.state == 3) {
            this.target.onChanged(this.pendingPosition, this.pendingCount, this.pendingPayload);
        }

        // Position and count are left as they are, because every branch that sets state again also
        // overwrites them.
        this.pendingPayload = null;
        this.state = 0;
    }
}
