/*
 * Holds Disposables so they can be released together. add, delete and dispose check the volatile
 * disposed flag and then recheck it under the lock, so no item is added after dispose has taken
 * the list. Once disposed, the container stays disposed, and later additions are disposed at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public List<Disposable> disposables;
    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        // Unlike delete, a successful removal also disposes the item.
        if (!delete(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public boolean add(Disposable disposable) {
        Preconditions3.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> list = this.disposables;
                    if (list == null) {
                        list = new LinkedList<>();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed. The item is disposed immediately
        // and false tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        Preconditions3.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List<Disposable> list = this.disposables;
            if (list != null) {
                if (list.remove(disposable)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // The flag is set and the list is detached inside the lock, but the items are disposed
            // outside it, so a callback that touches this container cannot deadlock.
            this.disposed = true;
            list = this.disposables;
            this.disposables = null;
        }
        if (list != null) {
            List failures = null;
            // Every item is disposed even when some fail. Fatal errors are rethrown at once by
            // throwIfFatal.
            for (Disposable disposable : list) {
                try {
                    disposable.dispose();
                } catch (Throwable t) {
                    CoroutineBuilders.throwIfFatal(t);
                    if (failures == null) {
                        failures = new ArrayList();
                    }
                    failures.add(t);
                }
            }
            if (failures != null) {
                // A single failure is rethrown as itself. Two or more are wrapped together in a
                // CompositeException.
                if (failures.size() != 1) {
                    throw new CompositeException(failures);
                }
                throw Errors.propagate((Throwable) failures.get(0));
            }
        }
    }
}
