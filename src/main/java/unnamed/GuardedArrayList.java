/*
 * ArrayList base whose overridden mutators each call checkMutable before delegating to ArrayList.
 * Because checkMutable returns nothing, a subclass can block a change only by throwing from it.
 * The check runs before the super call, so a rejected call leaves the list exactly as it was.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

// ArrayList that calls checkMutable() before every modification.
public abstract class GuardedArrayList<E> extends ArrayList<E> {
    /**
     * The capacity only presizes the backing array; the list still starts empty.
     */
    public GuardedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Called before every modification of the list.
     */
    public abstract void checkMutable();

    @Override
    public void add(int index, E e) {
        // Runs before ArrayList checks the index, so a throwing check wins over an out-of-range
        // index.
        checkMutable();
        super.add(index, e);
    }

    @Override
    public boolean add(E e) {
        checkMutable();
        return super.add(e);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        checkMutable();
        // Checked even when the list is already empty, so clear on an empty list still triggers
        // the check.
        super.clear();
    }

    @Override
    public E remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object obj) {
        checkMutable();
        // Checked even if the element is absent and nothing would be removed.
        return super.remove(obj);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        checkMutable();
        // An empty or non-matching collection still triggers the check, although it would change
        // nothing.
        return super.removeAll(collection);
    }

    /**
     * Widens the protected ArrayList method to public; removes indices fromIndex inclusive to toIndex
     * exclusive.
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public E set(int index, E e) {
        checkMutable();
        return super.set(index, e);
    }
}
