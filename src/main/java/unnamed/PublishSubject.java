/*
 * Completable that also acts as an observer: the first onError or onComplete is stored and relayed
 * to every current observer, and later subscribers receive it immediately. Observers live in a
 * copy-on-write array held in an atomic reference. Subscribing and removing retry compare-and-set
 * until their swap succeeds, and termination swaps in TERMINATED so that no further adds succeed.
 * The done flag lets termination happen only once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Relays the terminal event it receives to its observers; observers subscribing
 * afterwards receive the stored result right away.
 */
public final class PublishSubject extends Completable
implements CompletableObserver {

    public final AtomicReference<PublishDisposable[]> subscribers;

    /**
     * EMPTY and TERMINATED are distinct zero-length arrays compared by identity, so an empty live
     * list is never mistaken for a terminated one.
     */
    public static final PublishDisposable[] EMPTY = new PublishDisposable[0];

    public static final PublishDisposable[] TERMINATED = new PublishDisposable[0];

    /**
     * Written before the swap to TERMINATED, so a subscriber that sees TERMINATED reads the error,
     * or null if the subject completed.
     */
    public Throwable error;

    public final AtomicBoolean done;

    public PublishSubject() {
        this.done = new AtomicBoolean();
        this.subscribers = new AtomicReference<PublishDisposable[]>(EMPTY);
    }

    @Override
    public void onSubscribe(Disposable s) {
        // After termination an incoming subscription is disposed at once; before termination it is
        // ignored.
        if (subscribers.get() == TERMINATED) {
            s.dispose();
        }
    }

    @Override
    public void onError(Throwable t) {
        Preconditions3.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Only the first terminal call wins: a second onError goes to the global error reporter
        // instead of the observers, and a later onComplete is dropped.
        if (done.compareAndSet(false, true)) {
            error = t;
            for (PublishDisposable pp : subscribers.getAndSet(TERMINATED)) {
                pp.observer.onError(t);
            }
        } else {
            CoroutineBuilders.reportError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done.compareAndSet(false, true)) {
            for (PublishDisposable pp : subscribers.getAndSet(TERMINATED)) {
                pp.observer.onComplete();
            }
        }
    }

    @Override
    public void subscribeActual(CompletableObserver t) {
        PublishDisposable pp = new PublishDisposable(t, this);
        // onSubscribe runs before the add, so the observer may dispose during it; that case is
        // handled after the loop.
        t.onSubscribe(pp);
        boolean added = false;
        for (;;) {
            PublishDisposable[] a = subscribers.get();
            if (a == TERMINATED) {
                break;
            }

            int n = a.length;
            // Copy-on-write: with two observers a new array of three is built with pp last, and if
            // the compare-and-set loses a race the loop reads again.
            PublishDisposable[] b = new PublishDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = pp;

            if (subscribers.compareAndSet(a, b)) {
                added = true;
                break;
            }
        }
        // A dispose that ran before the add found nothing to remove, so pp is removed now; if
        // termination came first, the stored result is delivered directly.
        if (added) {
            if (pp.isDisposed()) {
                remove(pp);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    /**
     * Swaps in a copy without the identical entry, and returns unchanged if the entry is absent or
     * the array is empty, which includes TERMINATED.
     */
    public void remove(PublishDisposable ps) {
        PublishDisposable[] a;
        do {
            a = subscribers.get();
            int n = a.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            PublishDisposable[] b;
            // Removing the only observer reuses EMPTY; removing index 1 from [a, b, c] copies a,
            // then c.
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new PublishDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        } while (true);
    }

    /**
     * Holds its parent until disposed; clearing the parent makes dispose act only once and makes
     * isDisposed return true.
     */
    public static final class PublishDisposable extends AtomicReference<PublishSubject>
    implements Disposable {

        public final CompletableObserver observer;

        public PublishDisposable(CompletableObserver observer, PublishSubject parent) {
            this.observer = observer;
            lazySet(parent);
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }

        @Override
        public void dispose() {
            PublishSubject parent = getAndSet(null);
            if (parent != null) {
                parent.remove(this);
            }
        }
    }
}
