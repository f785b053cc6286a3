/*
 * Keeps a list of models that refuses structural changes while a controller is attached, unless
 * guardEnabled is set. Each add, remove, clear, range removal, and each set that changes a_5,
 * first calls ensureMutableForAdd or ensureMutableForRemove, which throw IllegalStateException in
 * that state. The inner iterators and ModelSubList make their edits through addModelAt,
 * removeModelAt and the list's set, so the same test reaches them. They also compare a saved copy
 * of the inherited modCount with the live one before each operation, and refresh it after their
 * own edits, so outside changes surface as ConcurrentModificationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ModelList extends ArrayList {
    // when set, the list may be changed even while a controller is attached
    public boolean guardEnabled;

    /**
     * Non-null locks the list unless guardEnabled is true; only ensureMutableForAdd and
     * ensureMutableForRemove read it.
     */
    public Controller controller;

    /**
     * Declares no members; here it serves only as the type of controller.
     */
    public interface Controller {
    }

    /**
     * Adds backward movement, set and add to Itr; cursor is the index next() would return, so
     * previousIndex is cursor - 1 and hasPrevious is false only at 0.
     */
    public class ListItr extends Itr implements ListIterator {
        public ListItr(int index) {
            super();
            this.cursor = index;
        }

        @Override
        public boolean hasPrevious() {
            return this.cursor != 0;
        }

        @Override
        public int nextIndex() {
            return this.cursor;
        }

        @Override
        public int previousIndex() {
            return this.cursor - 1;
        }

        @Override
        public Object previous() {
            checkForComodification();
            // Example: cursor 3 steps back to 2, which becomes both cursor and lastRet, so a
            // following set or remove acts on index 2; at cursor 0 this throws
            // NoSuchElementException.
            int i = this.cursor - 1;
            if (i >= 0) {
                this.cursor = i;
                this.lastRet = i;
                return (yt) get(i);
            }
            throw new NoSuchElementException();
        }

        @Override
        public void set(Object object) {
            yt model = (yt) object;
            // lastRet is -1 until next or previous returns an element, and again after add or
            // remove, so set needs a fresh step first.
            if (this.lastRet < 0) {
                throw new IllegalStateException();
            }
            checkForComodification();
            try {
                // Goes through the list's set, so a model with a different a_5 is refused while
                // locked; replacing leaves ArrayList's modCount unchanged, so no snapshot refresh
                // is needed.
                ModelList.this.set(this.lastRet, model);
            } catch (IndexOutOfBoundsException e) {
                // An out-of-range lastRet means the list shrank behind the iterator, which is
                // reported as concurrent modification.
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public void add(Object object) {
            yt model = (yt) object;
            checkForComodification();
            try {
                int i = this.cursor;
                // Inserts at the cursor and moves past the new element, so next() returns what
                // followed it; e.g. cursor 2 inserts at index 2 and becomes 3.
                ModelList.this.addModelAt(i, model);
                this.cursor = i + 1;
                this.lastRet = -1;
                // Refreshing the snapshot after this iterator's own insert keeps the next check
                // from failing.
                this.expectedModCount = ModelList.getModCountAfterIteratorAdd(ModelList.this);
            } catch (IndexOutOfBoundsException e) {
                throw new ConcurrentModificationException();
            }
        }
    }

    /**
     * Forward iterator; hasNext compares cursor with the live size, and each next or remove first
     * compares expectedModCount with the list's modCount.
     */
    public class Itr implements Iterator {
        public int cursor;
        public int lastRet = -1;
        /**
         * Snapshot taken at creation; a later structural change made outside this iterator makes
         * the next check throw.
         */
        public int expectedModCount = ModelList.getModCountAtIteratorCreate(ModelList.this);

        Itr() {
        }

        public final void checkForComodification() {
            if (ModelList.getModCountForIterator(ModelList.this) != this.expectedModCount) {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public boolean hasNext() {
            return this.cursor != ModelList.this.size();
        }

        @Override
        public Object next() {
            checkForComodification();
            int i = this.cursor;
            this.cursor = i + 1;
            this.lastRet = i;
            // cursor moves on and lastRet records the returned index, so remove and set know which
            // element to act on.
            return (yt) ModelList.this.get(i);
        }

        @Override
        public void remove() {
            if (this.lastRet < 0) {
                throw new IllegalStateException();
            }
            checkForComodification();
            try {
                ModelList.this.removeModelAt(this.lastRet);
                // The following element moves into the removed slot, so cursor steps back to
                // lastRet; e.g. after next returned index 2 (cursor 3), remove leaves cursor 2.
                // lastRet -1 forbids a second remove before another step.
                this.cursor = this.lastRet;
                this.lastRet = -1;
                this.expectedModCount = ModelList.getModCountAfterIteratorRemove(ModelList.this);
            } catch (IndexOutOfBoundsException e) {
                throw new ConcurrentModificationException();
            }
        }
    }

    public ModelList() {
    }

    public ModelList(int capacity) {
        super(capacity);
    }

    /**
     * Window of the backing list from offset to offset + size, taking indices relative to offset.
     * Each method compares its modCount snapshot with the backing list's first, so a structural
     * change made straight to the backing list after the view was made invalidates it; the view's
     * own edits refresh the snapshot afterwards.
     */
    public static class ModelSubList extends AbstractList {
        public final ModelList list;
        public int offset;
        public int size;

        public ModelSubList(ModelList backingList, int fromIndex, int toIndex) {
            this.list = backingList;
            this.modCount = ModelList.getModCountForSubList(backingList);
            this.offset = fromIndex;
            // Example: subList(1, 3) gives offset 1 and size 2.
            this.size = toIndex - fromIndex;
        }

        @Override
        public void add(int location, Object object) {
            yt model = (yt) object;
            if (this.modCount != ModelList.getModCountForSubListAdd(this.list)) {
                throw new ConcurrentModificationException();
            }
            // location may equal size, which inserts at the end of the window.
            if (location < 0 || location > this.size) {
                throw new IndexOutOfBoundsException();
            }
            // Example: offset 2 and location 1 insert at backing index 3, and the window grows by
            // one.
            this.list.addModelAt(location + this.offset, model);
            this.size++;
            this.modCount = ModelList.getModCountAfterSubListAdd(this.list);
        }

        @Override
        public boolean addAll(int location, Collection collection) {
            if (this.modCount != ModelList.getModCountForSubListAddAll(this.list)) {
                throw new ConcurrentModificationException();
            }
            if (location < 0 || location > this.size) {
                throw new IndexOutOfBoundsException();
            }
            // size and snapshot change only when the backing addAll reports a change, so an empty
            // collection leaves both as they were.
            boolean addAll = this.list.addAll(location + this.offset, collection);
            if (addAll) {
                this.size += collection.size();
                this.modCount = ModelList.getModCountAfterSubListAddAll(this.list);
            }
            return addAll;
        }

        @Override
        public boolean addAll(Collection collection) {
            if (this.modCount != ModelList.getModCountForSubListAddAllCollection(this.list)) {
                throw new ConcurrentModificationException();
            }
            // Appends at the window end, offset + size, which may lie in the middle of the backing
            // list.
            boolean addAll = this.list.addAll(this.offset + this.size, collection);
            if (addAll) {
                this.size += collection.size();
                this.modCount = ModelList.getModCountAfterSubListAddAllCollection(this.list);
            }
            return addAll;
        }

        /**
         * SubListIterator calls this after its backing iterator inserted (true) or removed (false)
         * one element, keeping size and the snapshot in step with the backing list.
         */
        public void adjustSize(boolean dir) {
            if (dir) {
                this.size++;
            } else {
                this.size--;
            }
            this.modCount = ModelList.getModCountAfterSizeChange(this.list);
        }

        @Override
        public Object get(int index) {
            if (this.modCount != ModelList.getModCountForSubListGet(this.list)) {
                throw new ConcurrentModificationException();
            }
            if (index < 0 || index >= this.size) {
                throw new IndexOutOfBoundsException();
            }
            return (yt) this.list.get(index + this.offset);
        }

        @Override
        public Iterator<yt<?>> iterator() {
            return listIterator(0);
        }

        @Override
        public ListIterator<yt<?>> listIterator(int location) {
            if (this.modCount != ModelList.getModCountForSubListIterator(this.list)) {
                throw new ConcurrentModificationException();
            }
            if (location < 0 || location > this.size) {
                throw new IndexOutOfBoundsException();
            }
            // Iterates through a backing ListItr placed at location + offset, which
            // SubListIterator clips to the window; e.g. offset 2 and location 1 start the backing
            // cursor at 3.
            return new SubListIterator(this.list.new ListItr(location + this.offset), this, this.offset, this.size);
        }

        @Override
        public Object remove(int location) {
            if (this.modCount != ModelList.getModCountForSubListRemove(this.list)) {
                throw new ConcurrentModificationException();
            }
            if (location < 0 || location >= this.size) {
                throw new IndexOutOfBoundsException();
            }
            // Goes through removeModelAt, so the controller lock applies.
            Object removeModelAt = this.list.removeModelAt(location + this.offset);
            this.size--;
            this.modCount = ModelList.getModCountAfterSubListRemove(this.list);
            return removeModelAt;
        }

        @Override
        public void removeRange(int start, int end) {
            // An empty range returns before the modCount check and changes nothing.
            if (start != end) {
                if (this.modCount != ModelList.getModCountForRemoveRange(this.list)) {
                    throw new ConcurrentModificationException();
                }
                ModelList modelList = this.list;
                int i = this.offset;
                // Example: offset 3, start 0 and end 2 remove backing indices 3 and 4, and size
                // drops by 2.
                modelList.removeRange(start + i, end + i);
                this.size -= end - start;
                this.modCount = ModelList.getModCountAfterRemoveRange(this.list);
            }
        }

        @Override
        public Object set(int index, Object object) {
            yt model = (yt) object;
            if (this.modCount != ModelList.getModCountForSubListSet(this.list)) {
                throw new ConcurrentModificationException();
            }
            if (index < 0 || index >= this.size) {
                throw new IndexOutOfBoundsException();
            }
            // Replacing does not change the backing modCount, so the snapshot is left as is.
            return this.list.set(index + this.offset, model);
        }

        @Override
        public int size() {
            if (this.modCount != ModelList.getModCountForSubListSize(this.list)) {
                throw new ConcurrentModificationException();
            }
            return this.size;
        }

        /**
         * Keeps a backing list iterator between startIndex and endIndex, both backing indices, and
         * reports positions relative to startIndex; endIndex moves with each add or remove made
         * through this iterator.
         */
        public static final class SubListIterator implements ListIterator {
            public final ListIterator<yt<?>> iterator;
            public final ModelSubList parent;
            public int startIndex;
            public int endIndex;

            public SubListIterator(ListIterator<yt<?>> listIterator, ModelSubList modelSubList, int offset, int length) {
                this.iterator = listIterator;
                this.parent = modelSubList;
                this.startIndex = offset;
                this.endIndex = offset + length;
            }

            @Override
            public boolean hasNext() {
                // Example: start 2 and end 5 make hasNext true while the backing cursor is 2, 3 or
                // 4.
                return this.iterator.nextIndex() < this.endIndex;
            }

            @Override
            public boolean hasPrevious() {
                return this.iterator.previousIndex() >= this.startIndex;
            }

            @Override
            public Object next() {
                if (this.iterator.nextIndex() < this.endIndex) {
                    return (yt) this.iterator.next();
                }
                throw new NoSuchElementException();
            }

            @Override
            public int nextIndex() {
                return this.iterator.nextIndex() - this.startIndex;
            }

            @Override
            public Object previous() {
                if (this.iterator.previousIndex() >= this.startIndex) {
                    return (yt) this.iterator.previous();
                }
                throw new NoSuchElementException();
            }

            @Override
            public int previousIndex() {
                int previousIndex = this.iterator.previousIndex();
                int i = this.startIndex;
                // Example: start 2 with backing previousIndex 1, at the window start, gives -1.
                if (previousIndex >= i) {
                    return previousIndex - i;
                }
                return -1;
            }

            @Override
            public void remove() {
                this.iterator.remove();
                // The backing remove runs first, so if it throws, the parent's size and endIndex
                // stay untouched.
                this.parent.adjustSize(false);
                this.endIndex--;
            }

            @Override
            public void set(Object object) {
                yt model = (yt) object;
                this.iterator.set(model);
            }

            @Override
            public void add(Object object) {
                yt model = (yt) object;
                this.iterator.add(model);
                // As with remove, the window grows only after the backing insert succeeded.
                this.parent.adjustSize(true);
                this.endIndex++;
            }
        }
    }

    public void addModelAt(int index, yt<?> model) {
        // Checked before inserting, so a locked list is never changed.
        ensureMutableForAdd(index, 1);
        super.add(index, model);
    }

    public boolean addModel(yt<?> model) {
        ensureMutableForAdd(size(), 1);
        return super.add(model);
    }

    /**
     * Throws IllegalStateException when a controller is attached and guardEnabled is false, and
     * does nothing otherwise; neither argument is read, so even a zero-length change is refused
     * while locked.
     */
    public final void ensureMutableForAdd(int index, int length) {
        if (!this.guardEnabled && this.controller != null) {
            throw new IllegalStateException("Models cannot be changed once they are added to the controller");
        }
    }

    /**
     * Performs the same test as ensureMutableForAdd; the removal paths call this one.
     */
    public final void ensureMutableForRemove(int index, int length) {
        if (!this.guardEnabled && this.controller != null) {
            throw new IllegalStateException("Models cannot be changed once they are added to the controller");
        }
    }

    /**
     * This helper and each one below return the list's inherited modCount unchanged; they differ
     * only in name.
     */
    public static int getModCountAfterSizeChange(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForIterator(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterIteratorAdd(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubList(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListAdd(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterSubListAdd(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListAddAll(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterSubListAddAll(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAtIteratorCreate(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListAddAllCollection(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterSubListAddAllCollection(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListGet(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListIterator(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListRemove(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterSubListRemove(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForRemoveRange(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterRemoveRange(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListSet(ModelList list) {
        return list.modCount;
    }

    public static int getModCountForSubListSize(ModelList list) {
        return list.modCount;
    }

    public static int getModCountAfterIteratorRemove(ModelList list) {
        return list.modCount;
    }

    public yt<?> removeModelAt(int index) {
        ensureMutableForRemove(index, 1);
        return (yt) super.remove(index);
    }

    public yt<?> set(int index, yt<?> model) {
        // get throws IndexOutOfBoundsException for a bad index before any check. The lock is
        // tested only when the a_5 values differ by !=, so a replacement with the same a_5 is
        // allowed even while locked; the replaced model is returned.
        yt<?> oldModel = (yt) get(index);
        if (oldModel.a_5 != model.a_5) {
            ensureMutableForRemove(index, 1);
            ensureMutableForAdd(index, 1);
        }
        super.set(index, model);
        return oldModel;
    }

    @Override
    public void add(int index, Object object) {
        yt<?> model = (yt) object;
        ensureMutableForAdd(index, 1);
        super.add(index, model);
    }

    @Override
    public boolean add(Object object) {
        yt<?> model = (yt) object;
        ensureMutableForAdd(size(), 1);
        return super.add(model);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        // Checked even for an empty collection, so adding nothing still throws while locked.
        ensureMutableForAdd(index, collection.size());
        return super.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureMutableForAdd(size(), collection.size());
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        // An empty list returns early, so clearing it never trips the lock.
        if (!isEmpty()) {
            ensureMutableForRemove(0, size());
            super.clear();
        }
    }

    @Override
    public Iterator<yt<?>> iterator() {
        return new Itr();
    }

    @Override
    public ListIterator<yt<?>> listIterator() {
        return new ListItr(0);
    }

    @Override
    public ListIterator<yt<?>> listIterator(int location) {
        return new ListItr(location);
    }

    @Override
    public Object remove(int index) {
        ensureMutableForRemove(index, 1);
        return (yt) super.remove(index);
    }

    @Override
    public boolean remove(Object object) {
        // A model not in the list returns false before the lock is checked, so that case is
        // allowed while locked.
        int index = indexOf(object);
        if (index == -1) {
            return false;
        }
        ensureMutableForRemove(index, 1);
        super.remove(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection collection) {
        // Removes through the iterator, so each match passes removeModelAt's lock check; while
        // locked the first match throws before anything is removed. Matching uses the collection's
        // contains.
        boolean didRemove = false;
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
                iterator.remove();
                didRemove = true;
            }
        }
        return didRemove;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        if (fromIndex != toIndex) {
            ensureMutableForRemove(fromIndex, toIndex - fromIndex);
            super.removeRange(fromIndex, toIndex);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        boolean didRemove = false;
        Iterator iterator = iterator();
        // Keeps only elements the collection contains; an empty collection removes every element.
        while (iterator.hasNext()) {
            if (!collection.contains(iterator.next())) {
                iterator.remove();
                didRemove = true;
            }
        }
        return didRemove;
    }

    @Override
    public Object set(int index, Object object) {
        return set(index, (yt) object);
    }

    @Override
    public List<yt<?>> subList(int fromIndex, int toIndex) {
        // Example with size 5: subList(1, 3) gives a two-element view, subList(2, 2) an empty one,
        // subList(3, 1) throws IllegalArgumentException and subList(0, 6) throws
        // IndexOutOfBoundsException.
        if (fromIndex < 0 || toIndex > size()) {
            throw new IndexOutOfBoundsException();
        } else if (fromIndex <= toIndex) {
            return new ModelSubList(this, fromIndex, toIndex);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
