/*
 * Batches item-range callbacks and replays them later on a scheduler against a list it mutates in
 * place, notifying a DataObserverNotifier of each step. The first callback of a batch snapshots a
 * list from itemsSupplier and schedules applyPendingUpdates with it; later callbacks only record
 * UpdateOperations. Each operation keeps startPosition, its index in the mutated list at replay,
 * and currentPosition, where its items sit in the snapshot; later callbacks shift currentPosition.
 * Replay runs operations in arrival order, reads new or changed items from the snapshot at
 * currentPosition, and then empties the pending list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PendingUpdateList<ItemType extends ListItem2> implements ItemRangeListener {

    public final DataObserverNotifier callback;
    public final Supplier<List<ItemType>> itemsSupplier;
    /**
     * Mutated in place; the caller's list object is kept, not copied.
     */
    public final ArrayList<ItemType> items;
    public final List<UpdateOperation> pendingOps = new ArrayList<>();
    public final Scheduler executor;
    /**
     * True from a batch's first callback until replay starts, so only one replay is queued per
     * batch.
     */
    public boolean scheduled = false;

    public PendingUpdateList(Scheduler scheduler, ArrayList<ItemType> list, Supplier<List<ItemType>> counterSeries, DataObserverNotifier adapterCallback) {
        this.items = list;
        this.itemsSupplier = counterSeries;
        this.callback = adapterCallback;
        this.executor = scheduler;
    }

    @Override
    public void onInserted(int from, int to) {
        scheduleApply();
        int start;
        int end;
        int change;
        // Records a MOVE from from to to. For from 2 and to 5, change is -1: ops at 3 and 5 go to
        // 2 and 4, and the op at 2 goes to 5. For from 5 and to 2, change is +1: ops at 2 and 3 go
        // to 3 and 4, and the op at 5 goes to 2.
        if (from < to) {
            start = from;
            end = to;
            change = -1;
        } else {
            change = 1;
            end = from;
            start = to;
        }
        int i = 0;
        while (i < this.pendingOps.size()) {
            UpdateOperation updateOperation = this.pendingOps.get(i);
            // REMOVE ops read nothing from the snapshot, so their positions are never adjusted.
            if (updateOperation.type != UpdateOperation.OperationType.REMOVE) {
                int pos = updateOperation.currentPosition;
                // Ops outside the range, or on its boundary but not at to, stay put, except the
                // one at from, which follows the moved item.
                if (pos <= start || pos >= end) {
                    if (pos != to) {
                        if (pos == from) {
                            updateOperation.currentPosition = to;
                        }
                        i++;
                        continue;
                    }
                }
                // An op running past end is split so only the part inside the range shifts; its
                // tail starts at end + 1.
                if (updateOperation.currentPosition + updateOperation.itemCount - 1 > end) {
                    updateOperation = splitOperation(this.pendingOps, i, end + 1, end + 1);
                }
                updateOperation.currentPosition += change;
            }
            i++;
        }
        this.pendingOps.add(new UpdateOperation(UpdateOperation.OperationType.MOVE, from, to, -1));
    }

    @Override
    public void onRemoved(int position, int count) {
        scheduleApply();
        int i = 0;
        while (i < this.pendingOps.size()) {
            UpdateOperation updateOperation = this.pendingOps.get(i);
            if (updateOperation.type != UpdateOperation.OperationType.REMOVE) {
                int pos = updateOperation.currentPosition;
                // Records an INSERT of count items: ops at or after position move up by count, and
                // an op straddling position is split there, with its tail placed after the
                // inserted run.
                if (pos >= position) {
                    updateOperation.currentPosition = pos + count;
                } else if (pos + updateOperation.itemCount > position) {
                    splitOperation(this.pendingOps, i, position, position + count);
                    // Skips the tail just added at i + 1, whose position already accounts for the
                    // insertion.
                    i++;
                }
            }
            i++;
        }
        this.pendingOps.add(UpdateOperation.create(UpdateOperation.OperationType.INSERT, position, count));
    }

    @Override
    public void onMoved(int position, int count) {
        scheduleApply();
        Iterator<UpdateOperation> it = this.pendingOps.iterator();
        while (it.hasNext()) {
            UpdateOperation next = it.next();
            if (next.type != UpdateOperation.OperationType.REMOVE) {
                int pos = next.currentPosition;
                // Records a REMOVE of count items: ops after position move down by count.
                if (pos > position) {
                    next.currentPosition = pos - count;
                }
            }
        }
        this.pendingOps.add(UpdateOperation.create(UpdateOperation.OperationType.REMOVE, position, count));
    }

    @Override
    public void onChanged(int position, int count, Object obj) {
        scheduleApply();
        // A change shifts no positions, so only the operation is recorded.
        this.pendingOps.add(UpdateOperation.create(UpdateOperation.OperationType.CHANGE, position, count));
    }

    public final void applyPendingUpdates(List<ItemType> list) {
        // Reset first so a callback arriving after replay starts queues a fresh pass.
        this.scheduled = false;
        this.items.ensureCapacity(list.size());
        int size = this.pendingOps.size();
        int i = 0;
        while (i < size) {
            UpdateOperation updateOperation = this.pendingOps.get(i);
            int offset = 0;
            switch (updateOperation.type) {
                case REMOVE:
                    // Removal needs no snapshot data; it drops the run from items at
                    // startPosition.
                    this.items.subList(updateOperation.startPosition, updateOperation.startPosition + updateOperation.itemCount).clear();
                    this.callback.notifyRemoved(updateOperation.startPosition, updateOperation.itemCount);
                    break;
                case CHANGE:
                    while (true) {
                        if (offset < updateOperation.itemCount) {
                            // Changed items are copied one by one from the snapshot at
                            // currentPosition into items at startPosition, then one notifyChanged
                            // covers the run.
                            this.items.set(updateOperation.startPosition + offset, list.get(updateOperation.currentPosition + offset));
                            offset++;
                        } else {
                            this.callback.notifyChanged(updateOperation.startPosition, Collections.unmodifiableList(list.subList(updateOperation.currentPosition, updateOperation.currentPosition + updateOperation.itemCount)));
                            break;
                        }
                    }
                    break;
                case INSERT:
                    List<ItemType> subList = list.subList(updateOperation.currentPosition, updateOperation.currentPosition + updateOperation.itemCount);
                    // Inserted items come from the snapshot run at currentPosition and go in at
                    // startPosition.
                    this.items.addAll(updateOperation.startPosition, subList);
                    this.callback.notifyInserted(updateOperation.startPosition, Collections.unmodifiableList(subList));
                    break;
                case MOVE:
                    // A move is replayed as one removal and one insertion, notified in that order.
                    ItemType remove = this.items.remove(updateOperation.startPosition);
                    this.callback.notifyRemoved(updateOperation.startPosition, 1);
                    this.items.add(updateOperation.toPosition, remove);
                    this.callback.notifyInserted(updateOperation.toPosition, Collections.singletonList(remove));
                    break;
            }
            i++;
        }
        this.pendingOps.clear();
    }

    public final void scheduleApply() {
        if (!this.scheduled) {
            this.scheduled = true;
            // The snapshot is taken once per batch, at its first callback, and every operation of
            // the batch reads from it.
            final List<ItemType> list = this.itemsSupplier.get();
            this.executor.scheduleDirect(() -> applyPendingUpdates(list));
        }
    }

    /**
     * Replaces op index with a head of splitAt minus its currentPosition items, and inserts the
     * rest after it at currentPosition tailPosition. For currentPosition 4, 5 items and splitAt 7,
     * the head holds 3 items. The tail holds 2, with startPosition and toPosition raised by 3.
     * Returns the head.
     */
    public final UpdateOperation splitOperation(List<UpdateOperation> list, int index, int splitAt, int tailPosition) {
        UpdateOperation updateOperation = list.get(index);
        int headCount = splitAt - updateOperation.currentPosition;
        UpdateOperation updateOperation2 = new UpdateOperation(updateOperation.type, updateOperation.startPosition, updateOperation.toPosition, headCount);
        updateOperation2.currentPosition = updateOperation.currentPosition;
        UpdateOperation updateOperation3 = new UpdateOperation(updateOperation.type, updateOperation.startPosition + headCount, updateOperation.toPosition + headCount, updateOperation.itemCount - headCount);
        updateOperation3.currentPosition = tailPosition;
        list.set(index, updateOperation2);
        // The tail sits right after the head, so a loop walking the list by index meets it next.
        list.add(index + 1, updateOperation3);
        return updateOperation2;
    }

    public static class UpdateOperation {
        public final OperationType type;
        public final int startPosition;
        /**
         * Target index for MOVE ops; create sets -1 for the other types.
         */
        public final int toPosition;
        /**
         * Index into the snapshot list; starts equal to startPosition and is shifted by later
         * callbacks.
         */
        public int currentPosition;
        public final int itemCount;

        public UpdateOperation(OperationType operationType, int startPos, int toPos, int count) {
            type = operationType;
            startPosition = startPos;
            currentPosition = startPos;
            toPosition = toPos;
            itemCount = count;
        }

        public static UpdateOperation create(OperationType type, int position, int count) {
            return new UpdateOperation(type, position, -1, count);
        }

        public enum OperationType {
            INSERT,
            REMOVE,
            CHANGE,
            MOVE
        }

        @Override
        public String toString() {
            if (type == OperationType.MOVE) {
                // Moves print source and target; other types print the lowercase type,
                // startPosition, currentPosition in brackets, and itemCount, e.g. insert 3(5), 2.
                return StringUtils.newStringBuilder("move: ").append(startPosition).append(" -> ").append(toPosition).toString();
            }
            return type.toString().toLowerCase(Locale.getDefault()) + " " + startPosition + "(" + currentPosition + "), " + itemCount;
        }
    }
}
