package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for fields that hold an observer's upstream {@link Disposable}. {@link #DISPOSED} marks
 * a field whose resource has been disposed of: whatever is put into such a field afterwards is
 * disposed of at once.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
        // The marker holds nothing.
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /** Puts d into the field and disposes of the one it replaces; false if the field was disposed. */
    public static boolean set(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Puts d into an empty field. A field that already holds one is an error (reported); a disposed
     * field disposes of d. Returns true if d was put in.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                reportDisposableSet();
            }
            return false;
        }
        return true;
    }

    /** Like {@link #set} but leaves the replaced one undisposed. */
    public static boolean replace(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Disposes of what the field holds and marks it disposed; true if this call did it. */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /** Checks an onSubscribe call: next must be given and current still empty. */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            CoroutineBuilders.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            reportDisposableSet();
            return false;
        }
        return true;
    }

    /** Puts d into an empty field; else disposes of d. */
    public static boolean setIfEmpty(AtomicReference<Disposable> field, Disposable d) {
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            return false;
        }
        return true;
    }

    /** Puts d into an empty field; if the field was disposed meanwhile, d is disposed of. */
    public static boolean trySet(AtomicReference<Disposable> field, Disposable d) {
        if (!field.compareAndSet(null, d)) {
            if (field.get() == DISPOSED) {
                d.dispose();
            }
            return false;
        }
        return true;
    }

    static void reportDisposableSet() {
        CoroutineBuilders.onError(new IllegalStateException("Disposable already set!"));
    }
}
