package unnamed;

import java.util.ArrayList;
import java.util.Collection;

// ArrayList that calls checkMutable() before every modification.
public abstract class GuardedArrayList<E> extends ArrayList<E> {
    public GuardedArrayList(int i) {
        super(i);
    }

    /**
     * Called before every modification of the list.
     */
    public abstract void checkMutable();

    /**
     * checkMutable runs before the change, so if it throws, the list is left as it was.
     */
    @Override
    public void add(int i, E e) {
        checkMutable();
        super.add(i, e);
    }

    @Override
    public boolean add(E e) {
        checkMutable();
        return super.add(e);
    }

    @Override
    public boolean addAll(int i, Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(i, collection);
    }

    /**
     * The guard runs even for an empty collection that would change nothing.
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public E remove(int i) {
        checkMutable();
        return super.remove(i);
    }

    @Override
    public boolean remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        checkMutable();
        return super.removeAll(collection);
    }

    /**
     * Widens the protected ArrayList method to public; removes indices i inclusive to i2
     * exclusive.
     */
    @Override
    public void removeRange(int i, int i2) {
        checkMutable();
        super.removeRange(i, i2);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public E set(int i, E e) {
        checkMutable();
        return super.set(i, e);
    }
}
