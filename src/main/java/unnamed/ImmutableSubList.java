/*
 * Read-only window of length elements starting at offset inside another immutable list, sharing
 * that list's backing array rather than holding its own.
 */
package unnamed;

import java.util.List;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList list;

    public ImmutableSubList(ImmutableList list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.list.internalArrayStart() + this.offset;
    }

    @Override
    public final Object get(int index) {
        Checks.checkElementIndex(index, this.length);
        // The index is checked against this window's length and then shifted by offset; with
        // offset 2 and length 3, get(1) reads list.get(3) and get(3) fails the check.
        return this.list.get(index + this.offset);
    }

    @Override
    public final int internalArrayEnd() {
        return this.list.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final ImmutableList subListUnchecked(int fromIndex, int toIndex) {
        Checks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int start = this.offset;
        // Slices the parent list directly rather than this view; with offset 2, subList(1, 3)
        // becomes list.subList(3, 5).
        return (ImmutableList) this.list.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return subListUnchecked(fromIndex, toIndex);
    }
}
