package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Myers' diff algorithm for two lists described by a {@link ListCallback}.
 */
public class MyersDiff {
    /**
     * Subtraction cannot overflow here because x values are list positions of at least 0.
     */
    public static final Comparator<Diagonal> START_COMPARATOR = new Comparator<Diagonal>() {
        @Override
        public int compare(Diagonal o1, Diagonal o2) {
            return o1.x - o2.x;
        }
    };

    /**
     * One side of a move seen while walking backwards. The offset is the distance from the current
     * list end, which stays valid as earlier positions change. isAdd is true when the removal side
     * was recorded first and false when the addition side was.
     */
    public static class PendingMove {
        public int index;
        public int offset;
        public boolean isAdd;

        public PendingMove(int index, int offset, boolean isAdd) {
            this.index = index;
            this.offset = offset;
            this.isAdd = isAdd;
        }
    }
    /**
     * Represents one of the diagonal lines existing in the diff matrix.
     */
    public static class Diagonal {
        /**
         * A run of size matching items that starts at old position x and new position y.
         */
        public final int x;
        public final int y;
        public final int size;

        public Diagonal(int x, int y, int size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }
    /**
     * Represents a range in two lists that needs to be checked for changes.
     */
    public static class Range {
        /**
         * Start bounds are inclusive and end bounds are exclusive.
         */
        public int oldListStart;
        public int oldListEnd;
        public int newListStart;
        public int newListEnd;

        public Range() {
        }

        public Range(int oldListStart, int oldListEnd, int newListStart, int newListEnd) {
            this.oldListStart = oldListStart;
            this.oldListEnd = oldListEnd;
            this.newListStart = newListStart;
            this.newListEnd = newListEnd;
        }

        public int newSize() {
            return newListEnd - newListStart;
        }

        public int oldSize() {
            return oldListEnd - oldListStart;
        }
    }
    /**
     * Represents a match between two sequences.
     */
    public static class Snake {
        /**
         * The size is the shorter extent, because a snake may include one insertion or deletion
         * step besides its matches.
         */
        public int startOld;
        public int startNew;
        public int endOld;
        public int endNew;
        public boolean reversed;

        public int size() {
            return Math.min(endOld - startOld, endNew - startNew);
        }
    }


    /**
     * Splits each range at its middle snake, collects the matching diagonals, and finally sorts
     * them by old position. A range that is empty on either side yields no snake and goes to the
     * pool.
     */
    public static DiffResult computeDiff(ListCallback callback) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();


        final List<Diagonal> diagonals = new ArrayList<>();

        // ranges still to be checked are kept on our own stack instead of recursing
        final List<Range> stack = new ArrayList<>();

        stack.add(new Range(0, oldSize, 0, newSize));

        // Sizes 3 and 4 give max (8/2)*2+1 = 9 and offset 4, so diagonals -4..4 map to indices
        // 0..8.
        final int max = (oldSize + newSize + 1) / 2 * 2 + 1;
        final int[] forward = new int[max];
        final int offset = max / 2;
        final int[] backward = new int[max];
        final List<Range> rangePool = new ArrayList<>();

        while (!stack.isEmpty()) {
            final Range range = stack.remove(stack.size() - 1);
            final Snake snake = midPoint(range, callback, forward, backward, offset);
            if (snake != null) {
                if (snake.size() > 0) {
                    // A forward snake may start with one step on the longer side, which the
                    // diagonal skips. For example, old 2..5 and new 1..5 give Diagonal(2, 2, 3). A
                    // reversed snake ends with that step instead, so it keeps its start.
                    final Diagonal diagonal = snake.reversed ?
                            new Diagonal(snake.startOld, snake.startNew, snake.size())
                            :
                            (  (snake.endNew - snake.startNew != snake.endOld - snake.startOld)
                            ?   (
                                (snake.endNew - snake.startNew > snake.endOld - snake.startOld)
                               ? new Diagonal(snake.startOld, snake.startNew + 1, snake.size())
                               : new Diagonal(snake.startOld + 1, snake.startNew, snake.size()))
                            : new Diagonal(snake.startOld, snake.startNew, snake.endOld - snake.startOld));
                    diagonals.add(diagonal);
                }

                // add new ranges for left and right
                Range left = rangePool.isEmpty() ? new Range() :
                        rangePool.remove(rangePool.size() - 1);
                left.oldListStart = range.oldListStart;
                left.newListStart = range.newListStart;
                left.oldListEnd = snake.startOld;
                left.newListEnd = snake.startNew;
                // Push order does not affect the result, since the diagonals are sorted
                // afterwards.
                stack.add(left);
                // re-use range for right
                //noinspection UnnecessaryLocalVariable
                Range right = range;
                right.oldListEnd = range.oldListEnd;
                right.newListEnd = range.newListEnd;
                right.oldListStart = snake.endOld;
                right.newListStart = snake.endNew;
                stack.add(right);
            } else {
                rangePool.add(range);
            }
        }

        Collections.sort(diagonals, START_COMPARATOR);

        return new DiffResult(callback, diagonals, forward, backward, true);
    }


    /**
     * Runs forward and backward searches in lockstep, one edit per round, and returns the snake
     * where they overlap. forward[offset+k] holds the furthest x reached on diagonal k = (x -
     * oldStart) - (y - newStart).
     */
    static Snake midPoint(Range range, ListCallback cb, int[] forward, int[] backward, int offset) {
        if (range.oldSize() < 1 || range.newSize() < 1) {
            return null;
        }
        // Sizes 3 and 4 allow at most 4 rounds, because each round extends both ends toward each
        // other.
        final int max = (range.oldSize() + range.newSize() + 1) / 2;
        // init vectors

        forward[offset + 1] = range.oldListStart;
        // Seeding diagonal 1 lets round 0 take the down branch and start at oldListStart.
        backward[offset + 1] = range.oldListEnd;

        for (int d = 0; d < max; d++) {
            Snake forwardSnake = null;
            Snake backwardSnake = null;

            // FORWARD
            // we either come from d-1 or d+1
            // if d + 1 is > checkable diagonal, we have to go with d-1.
            // if d - 1 is < checkable diagonal, we have to use d+1
            // otherwise just pick the one with larger x value
            {
                // Paths can only meet in the forward pass when delta is odd, and in the backward
                // pass when delta is even.
                final boolean checkBackward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                final int delta = range.oldSize() - range.newSize();
                for (int k = -d; k <= d; k += 2) {
                    int forwardStart;
                    int forwardX;
                    if (k != -d && (k == d || forward[offset + k + 1] <= forward[offset + k - 1])) {
                        forwardStart = forward[offset + k - 1]; // right
                        forwardX = forwardStart + 1;
                    } else {
                        forwardStart = forward[offset + k + 1]; // down
                        forwardX = forwardStart;
                    }

                    int forwardY = range.newListStart + (forwardX - range.oldListStart) - k;
                    // On a down move x is unchanged, so the step started one row higher.
                    int forwardStartY = (d == 0 || forwardX != forwardStart) ? forwardY : forwardY - 1;
                    while (forwardX < range.oldListEnd && forwardY < range.newListEnd
                            && cb.areContentsTheSame(forwardX, forwardY)) {
                        forwardX++;
                        forwardY++;
                    }
                    forward[offset + k] = forwardX;
                    if (checkBackward) {
                        // Backward diagonal k is measured from the range end and lines up with
                        // forward diagonal delta - k.
                        final int backwardK = delta - k;
                        // The backward pass has only completed rounds up to d-1, so only those
                        // diagonals are valid.
                        if (backwardK >= -d + 1 && backwardK <= d - 1
                                && backward[offset + backwardK] <= forwardX) {
                            forwardSnake = new Snake();
                            forwardSnake.startOld = forwardStart;
                            forwardSnake.startNew = forwardStartY;
                            forwardSnake.endOld = forwardX;
                            forwardSnake.endNew = forwardY;
                            forwardSnake.reversed = false;
                            break;
                        }
                    }
                }
            }
            if (forwardSnake != null) {
                return forwardSnake;
            }
            // BACKWARD
            // same as the forward pass, but walking from the end of the range
            {
                final boolean checkForward = (range.oldSize() - range.newSize()) % 2 == 0;
                final int delta = range.oldSize() - range.newSize();
                for (int k = -d; k <= d; k += 2) {
                    int backwardStart;
                    int backwardX;
                    // Mirrors the forward choice. A smaller x is further along when walking
                    // backwards.
                    if (k != -d && (k == d || backward[offset + k + 1] >= backward[offset + k - 1])) {
                        backwardStart = backward[offset + k - 1];
                        backwardX = backwardStart - 1;
                    } else {
                        backwardStart = backward[offset + k + 1];
                        backwardX = backwardStart;
                    }
                    int backwardY = range.newListEnd - (range.oldListEnd - backwardX - k);
                    int backwardStartY = (d == 0 || backwardX != backwardStart) ? backwardY : backwardY + 1;
                    while (backwardX > range.oldListStart && backwardY > range.newListStart
                            && cb.areContentsTheSame(backwardX - 1, backwardY - 1)) {
                        backwardX--;
                        backwardY--;
                    }
                    backward[offset + k] = backwardX;
                    if (checkForward) {
                        final int forwardK = delta - k;
                        // The forward pass for round d has already run, so diagonals up to d are
                        // valid.
                        if (forwardK >= -d && forwardK <= d
                                && forward[offset + forwardK] >= backwardX) {
                            backwardSnake = new Snake();
                            backwardSnake.startOld = backwardX;
                            backwardSnake.startNew = backwardY;
                            backwardSnake.endOld = backwardStart;
                            backwardSnake.endNew = backwardStartY;
                            backwardSnake.reversed = true;
                            break;
                        }
                    }
                }
            }
            if (backwardSnake != null) {
                return backwardSnake;
            }
        }
        return null;
    }


    /**
     * Represents the result of a {@link MyersDiff#computeDiff(ListCallback)} call.
     */
    public static class DiffResult {
        // item stayed the same.
        public static final int FLAG_NOT_CHANGED = 1;
        // item stayed in the same location but changed.
        public static final int FLAG_CHANGED = FLAG_NOT_CHANGED << 1;
        // Item has moved and also changed.
        public static final int FLAG_MOVED_CHANGED = FLAG_CHANGED << 1;
        // Item has moved but did not change.
        public static final int FLAG_MOVED_NOT_CHANGED = FLAG_MOVED_CHANGED << 1;
        // the statuses keep the matching position above these flag bits
        static final int FLAG_OFFSET = 4;
        /**
         * The mask is 15. A status is (position << 4) | flag, so position 3 with no change gives
         * 49.
         */
        static final int FLAG_MASK = (1 << FLAG_OFFSET) - 1;
        // item has moved, with or without a change
        static final int FLAG_MOVED = FLAG_MOVED_CHANGED | FLAG_MOVED_NOT_CHANGED;
        public final List<Diagonal> diagonals;
        public final int[] oldItemStatuses;
        public final int[] newItemStatuses;
        public final ListCallback callback;
        public final int oldSize;
        public final int newSize;
        public final boolean detectMoves;

        /**
         * Both arrays must hold at least oldSize and newSize entries. They are zero-filled here,
         * and 0 means unmatched.
         */
        public DiffResult(ListCallback callback, List<Diagonal> diagonals,
                          int[] oldItemStatuses, int[] newItemStatuses, boolean detectMoves) {
            this.diagonals = diagonals;
            this.oldItemStatuses = oldItemStatuses;
            this.newItemStatuses = newItemStatuses;
            Arrays.fill(oldItemStatuses, 0);
            Arrays.fill(newItemStatuses, 0);
            this.callback = callback;
            this.oldSize = callback.getOldListSize();
            this.newSize = callback.getNewListSize();
            this.detectMoves = detectMoves;
            addRootSnake();
            findMatchingItems();
        }

        /**
         * We always add a Snake to 0/0 so that we can run loops from end to beginning and be done
         * when we run out of diffs rather than tracking it.
         */
        private void addRootSnake() {
            Diagonal first = diagonals.isEmpty() ? null : diagonals.get(0);
            if (first == null || first.x != 0 || first.y != 0) {
                diagonals.add(0, new Diagonal(0, 0, 0));
            }
            // always add a fake snake to the end of the list so that we don't have to
            // special case end boundaries while reading the diagonals
            diagonals.add(new Diagonal(oldSize, newSize, 0));
        }

        /**
         * Find matching items based on diagonals and mark them in statuses array.
         */
        private void findMatchingItems() {
            for (Diagonal diagonal : diagonals) {
                for (int offset = 0; offset < diagonal.size; offset++) {
                    final int posX = diagonal.x + offset;
                    final int posY = diagonal.y + offset;
                    final boolean theSame = callback.areItemsTheSame(posX, posY);
                    final int changeFlag = theSame ? FLAG_NOT_CHANGED : FLAG_CHANGED;
                    // Each matched item stores the other list's position. FLAG_CHANGED is used
                    // when areItemsTheSame is false.
                    oldItemStatuses[posX] = (posY << FLAG_OFFSET) | changeFlag;
                    newItemStatuses[posY] = (posX << FLAG_OFFSET) | changeFlag;
                }
            }

            if (detectMoves) {
                findMoveMatches();
            }
        }

        private void findMoveMatches() {
            // look for a matching addition for every old item outside the diagonals
            int posX = 0;
            for (Diagonal diagonal : diagonals) {
                while (posX < diagonal.x) {
                    if (oldItemStatuses[posX] == 0) { // not deleted yet
                        findMatchingAddition(posX);
                    }
                    posX++;
                }
                // next start is the end of this diagonal
                posX = diagonal.x + diagonal.size;
            }
        }

        /**
         * Scans the gaps between diagonals in order and takes the first unmatched new item that
         * areContentsTheSame accepts. Each old item gets at most one match, and the cost grows
         * with unmatched old items times unmatched new items.
         */
        private void findMatchingAddition(int posX) {
            int posY = 0;
            final int diagonalsSize = diagonals.size();
            for (int i = 0; i < diagonalsSize; i++) {
                Diagonal diagonal = diagonals.get(i);
                while (posY < diagonal.y) { // found some additions, evaluate
                    if (newItemStatuses[posY] == 0) { // not added yet
                        // try to match
                        boolean matching = callback.areContentsTheSame(posX, posY);
                        if (matching) {
                            int changeFlag = callback.areItemsTheSame(posX, posY) ? FLAG_MOVED_NOT_CHANGED
                                    : FLAG_MOVED_CHANGED;
                            oldItemStatuses[posX] = (posY << FLAG_OFFSET) | changeFlag;
                            newItemStatuses[posY] = (posX << FLAG_OFFSET) | changeFlag;
                            return;// done
                        }
                    }
                    posY++;
                }
                posY = diagonal.y + diagonal.size;
            }
        }

        /**
         * Removes and returns the first entry with the given index and side, or null. With no
         * match the iterator is already exhausted, so no offsets change.
         */
        public static PendingMove findAndRemoveMatchingItem(Collection<PendingMove> pmItems,
                                                     int posInList, boolean removal) {
            Iterator<PendingMove> iter = pmItems.iterator();
            PendingMove theOne = null;
            while (iter.hasNext()) {
                PendingMove item = iter.next();
                if (item.index == posInList && item.isAdd == removal) {
                    theOne = item;
                    iter.remove();
                    break;
                }
            }
            // re-offset the items after the removed one
            while (iter.hasNext()) {
                PendingMove item = iter.next();
                if (removal) {
                    item.offset--;
                } else {
                    item.offset++;
                }
            }
            return theOne;
        }

        /**
         * Dispatches update operations to the given callback.
         * <p>
         * These updates are atomic such that the first update call affects every update call that
         * comes after it.
         *
         * @param updateCallback The callback to receive the update operations.
         */
        public void dispatchUpdatesTo(ItemRangeListener updateCallback) {
            final BatchingListUpdateCallback batchingCallback;
            if (updateCallback instanceof BatchingListUpdateCallback) {
                batchingCallback = (BatchingListUpdateCallback) updateCallback;
            } else {
                batchingCallback = new BatchingListUpdateCallback(updateCallback);
            }
            // track up to date current list size for moves
            // when a move is found, we record its position from the end of the list.
            // Later when we find the match of that move, we dispatch the change
            int currentListSize = oldSize;
            // list of postponed moves
            ArrayDeque<PendingMove> postponedUpdates = new ArrayDeque<>();

            // posX and posY are exclusive
            int posX = oldSize;
            int posY = newSize;
            // iterate from end of the list to the beginning.
            for (int diagonalIndex = diagonals.size() - 1; diagonalIndex >= 0; diagonalIndex--) {
                final Diagonal diagonal = diagonals.get(diagonalIndex);
                final int endX = diagonal.x + diagonal.size;
                final int endY = diagonal.y + diagonal.size;
                // dispatch removals and additions until we reach to that diagonal
                // first remove then add
                while (posX > endX) {
                    posX--;
                    // REMOVE
                    int status = oldItemStatuses[posX];
                    if ((status & FLAG_MOVED) != 0) {
                        // this is a move not a removal
                        int newPos = status >> FLAG_OFFSET;
                        PendingMove pmExisting = findAndRemoveMatchingItem(postponedUpdates, newPos, false);
                        if (pmExisting != null) {
                            // the addition was seen already, move the item to where it was recorded
                            final int insertAt = currentListSize - pmExisting.offset - 1;
                            batchingCallback.onMoved(posX, insertAt);
                            if ((status & FLAG_MOVED_CHANGED) != 0) {
                                batchingCallback.onChanged(insertAt, 1,
                                        callback.getChangePayload(posX, newPos));
                            }
                        } else {
                            // this is a new removal, re-record it to be added back later
                            postponedUpdates.add(new PendingMove(posX,
                                    currentListSize - posX - 1, true));
                        }
                    } else {
                        // simple removal, just dispatch it and keep track of the size change
                        batchingCallback.onRemoved(posX, 1);
                        currentListSize--;
                    }
                }

                while (posY > endY) {
                    posY--;
                    // ADD
                    int status = newItemStatuses[posY];
                    if ((status & FLAG_MOVED) != 0) {
                        // this is a move not an addition
                        int oldPos = status >> FLAG_OFFSET;
                        PendingMove pmExisting = findAndRemoveMatchingItem(postponedUpdates, oldPos, true);
                        if (pmExisting != null) {
                            // this is an addition that was postponed. Now we know where to put it
                            batchingCallback.onMoved(currentListSize - pmExisting.offset - 1, posX);
                            if ((status & FLAG_MOVED_CHANGED) != 0) {
                                batchingCallback.onChanged(posX, 1,
                                        callback.getChangePayload(oldPos, posY));
                            }
                        } else {
                            // first time we are seeing this item. re-record.
                            postponedUpdates.add(new PendingMove(posY, currentListSize - posX, false));
                        }
                    } else {
                        // simple addition, just dispatch and keep track of the list size
                        batchingCallback.onInserted(posX, 1);
                        currentListSize++;
                    }


                }
                // now dispatch updates for the diagonal
                posX = diagonal.x;
                posY = diagonal.y;
                for (int i = 0; i < diagonal.size; i++) {
                    // dispatch changes of items that were not moved
                    if ((oldItemStatuses[posX] & FLAG_MASK) == FLAG_CHANGED) {
                        batchingCallback.onChanged(posX, 1,
                                callback.getChangePayload(posX, posY));
                    }
                    posX++;
                    posY++;
                }
                // move to next diagonal
                posX = diagonal.x;
                posY = diagonal.y;
            }

            // Flushes the last event that the batching callback may still be holding.
            batchingCallback.dispatchLastEvent();
        }
    }

    /**
     * Supplies the sizes and item comparisons of the two lists to diff.
     */
    public abstract static class ListCallback {

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public abstract Object getChangePayload(int oldItemPosition, int newItemPosition);

        public abstract int getOldListSize();

        public abstract int getNewListSize();
    }

    /**
     * Compares two items of the given type.
     *
     * @param <T> Type of items to compare.
     */
    public abstract static class ItemCallback<T> {

        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract  boolean areContentsTheSame(T oldItem, T newItem);

        /**
         * Default implementation returns {@code null}.
         */
        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }
}
