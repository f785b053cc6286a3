/*
 * Tracks per-ViewHolder animation info across a RecyclerView layout pass. Each holder maps to a
 * pooled InfoRecord whose flag bits say whether pre-layout, pre and post item info were recorded.
 * Setters create the record on demand and set a bit. popInfo hands back pre or post info once,
 * clearing its bit, and returns the record to a shared pool when neither pre nor post remains.
 * removeHolder drops a holder from both the info map and a sparse recycled-holder map.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolderInfoStore {

    /**
     * Records are created lazily and recycled through InfoRecord.pool, so a record must not be
     * used after popInfo or removeHolder has recycled it.
     */
    public final IndexedMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new IndexedMap<>();

    /**
     * removeHolder deletes entries from this map by identity.
     */
    public final SparseMap<RecyclerView.ViewHolder> recycledPool = new SparseMap<>(10);

    // Flags used in InfoRecord.flags
    static final int FLAG_PRE_LAYOUT = 1;
    /**
     * FLAG_PRE_AND_POST is 4 | 8 = 12. A record holding only FLAG_PRE_LAYOUT (1) counts as empty
     * to popInfo.
     */
    static final int FLAG_PRE = 1 << 2;
    static final int FLAG_POST = 1 << 3;
    static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;

    public interface Callback {

    }

    /**
     * Only the pre-layout bit is set, and any pre or post info already stored is kept.
     */
    public void setPreLayoutFlag(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.flags |= FLAG_PRE_LAYOUT;
    }

    public void setPostInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo itemInfo) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        // Overwrites any earlier post info for this holder.
        record.postInfo = itemInfo;
        record.flags |= FLAG_POST;
    }

    public void setPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo itemInfo) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.preInfo = itemInfo;
        record.flags |= FLAG_PRE;
    }

    /**
     * An unknown holder reports false without a record being created.
     */
    public boolean hasPreLayoutFlag(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        return record != null && ((record.flags & FLAG_PRE_LAYOUT) != 0);
    }

    /**
     * Example: with flags PRE|POST (12), popInfo(vh, FLAG_PRE) clears bit 4, leaving 8, and
     * returns preInfo while keeping the record. A later popInfo(vh, FLAG_POST) leaves 0, so the
     * record is removed and recycled and postInfo is returned.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder vh, int flag) {
        final int index = this.infoMap.indexOf(vh);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = this.infoMap.valueAt(index);
        // When the requested bit is not set, null is returned and the record is left unchanged.
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag left, clear.
            if ((record.flags & FLAG_PRE_AND_POST) == 0) {
                // removeAt uses the index found above.
                this.infoMap.removeAt(index);
                // info was captured before this recycle, which nulls both info fields.
                InfoRecord.recycle(record);
            }
            return info;
        } else {
            return null;
        }
    }

    public void clearPreLayoutFlag(RecyclerView.ViewHolder holder) {
        InfoRecord record = this.infoMap.getOrDefault(holder, null);
        // An unknown holder is ignored and no record is created.
        if (record == null) {
            return;
        } else {
            record.flags &= ~FLAG_PRE_LAYOUT;
        }
    }

    public void removeHolder(RecyclerView.ViewHolder holder) {
        // Scans from the end and stops at the first slot holding this exact holder, compared by
        // reference.
        for (int i = recycledPool.size() - 1; i >= 0; i--) {
            if (holder == recycledPool.valueAt(i)) {
                // Mark the slot as deleted
                SparseMap<RecyclerView.ViewHolder> pool = recycledPool;
                Object[] values = pool.values;
                Object value = values[i];
                Object deleted = SparseMap.DELETED;
                // Marks the slot DELETED and sets the garbage flag rather than shifting the arrays
                // here.
                if (value != deleted) {
                    values[i] = deleted;
                    pool.garbage = true;
                }
                break;
            }
        }
        // The info record is removed and recycled whether or not the holder was in the pool.
        final InfoRecord record = infoMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * Mutable pooled record. recycle resets every field before handing it to the pool, which is
     * created with size 20.
     */
    public static class InfoRecord {
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public static ObjectPool<InfoRecord> pool = new ObjectPool<>(20);

        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            // When acquire yields null, a new record is made.
            return (record == null) ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

    }

}
