/*
 * Holds a set of disposables, using a volatile disposed flag and double-checked locking on this
 * object. add stores items until dispose runs; after that, add disposes each new item at once.
 * dispose and clear both swap the set out under the lock and dispose its members outside it, and
 * dispose also closes the container for good. delete probes the set's key table directly, and the
 * ItemFilter methods forward to add, delete and remove.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable2 implements Disposable, DisposableContainer, ItemFilter {

    /**
     * The set is created on the first add and set to null by dispose and clear, so a null set
     * means the container is empty.
     */
    public OpenHashSet<Disposable> disposables;

    /**
     * The flag is read without the lock for a fast exit and checked again inside it; once true it
     * is never set back to false.
     */
    public volatile boolean disposed;

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Only the swapped-out set is disposed below, after the lock is released, so other
            // threads don't wait while dispose code runs.
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Adds the given disposable.
     *
     * <p>If this container has been disposed, the {@code disposable} will be disposed immediately.
     */
    @Override
    public boolean add(Disposable disposable) {
        Preconditions3.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached when the container was already disposed: the item is disposed right away instead
        // of being kept, and false is returned.
        disposable.dispose();
        return false;
    }

    /** Removes the given disposable and disposes it. */
    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /** Removes the given disposable without disposing it. */
    @Override
    public boolean delete(Disposable disposable) {
        Preconditions3.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // Linear probing for the disposable in the set's key table
            Object[] keys = set.keys;
            int mask = set.mask;
            // Probing starts at the mixed hash bucket and walks forward, wrapping through the
            // mask, until it meets the item or an empty slot. For example, with a mask of 15 and a
            // start at 14, it visits 14, 15, 0, 1.
            int pos = OpenHashSet.mix(disposable.hashCode()) & mask;
            Object current = keys[pos];
            if (current == null) {
                return false;
            }
            if (!current.equals(disposable)) {
                do {
                    pos = (pos + 1) & mask;
                    current = keys[pos];
                    if (current == null) {
                        return false;
                    }
                } while (!current.equals(disposable));
            }
            set.removeEntry(pos, keys, mask);
        }
        return true;
    }

    /**
     * Atomically clears the container, then disposes all the previously contained Disposables.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            // Unlike dispose, clear leaves disposed false, so the container accepts new items
            // afterwards.
            disposables = null;
        }

        disposeAll(set);
    }

    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Empty slots in the key table are null, and the instanceof test skips them.
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Each failure is reported and collected, and every remaining item is still
                    // disposed before anything is thrown.
                    CoroutineBuilders.reportError(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single error is rethrown through wrapOrThrow; two or more are thrown together as
            // one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    // ItemFilter names for add, delete and remove (the scheduled tasks' parent container).
    @Override
    public boolean isPending(Disposable item) {
        return add(item);
    }

    @Override
    public boolean isDone(Disposable item) {
        return delete(item);
    }

    @Override
    public boolean accepts(Disposable item) {
        return remove(item);
    }
}
