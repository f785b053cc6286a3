/*
 * A minimal coroutine Job that stays active until cancel is first called, with cancellation and
 * completion being the same event. The first cancel records the cause. Then, outside the lock, it
 * cancels each attached child with that cause and runs each completion handler; later calls do
 * nothing. A child attached afterwards is cancelled at once, and a handler registered afterwards
 * runs at once when invokeImmediately is set. A non-null parent cancels this job when the parent
 * completes. The Supervisor subclass does not cancel itself when a child fails.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The job a scope gets when its context has none: active until cancelled (or until its parent,
 * if any, completes), then it cancels its children and runs its completion handlers.
 */
public class EmptyJob implements Job {

    private final List<Job> children = new ArrayList<>();
    private final List<Function1<? super Throwable, Unit>> handlers = new ArrayList<>();
    /**
     * Null while the job is active. The first cancel sets it once and it is never reset, so it
     * also serves as the completed flag.
     */
    private CancellationException cancellation;

    public EmptyJob(Job parent) {
        if (parent != null) {
            parent.invokeOnCompletion(false, true, cause -> {
                cancel(null);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void cancel(CancellationException cause) {
        final List<Job> toCancel;
        final List<Function1<? super Throwable, Unit>> toRun;
        synchronized (this) {
            if (cancellation != null) {
                return;
            }
            cancellation = cause != null ? cause : new CancellationException("Job was cancelled");
            // Copies are taken and the lists are cleared under the lock. Children and handlers are
            // then called outside the lock, and each runs at most once even if cancel calls race.
            toCancel = new ArrayList<>(children);
            toRun = new ArrayList<>(handlers);
            children.clear();
            handlers.clear();
        }
        for (Job child : toCancel) {
            child.cancel(cancellation);
        }
        for (Function1<? super Throwable, Unit> handler : toRun) {
            handler.invoke(cancellation);
        }
    }

    @Override
    public boolean start() {
        // There is nothing to start, since the job is active from construction, so this always
        // reports false.
        return false;
    }

    @Override
    public synchronized boolean isCompleted() {
        return cancellation != null;
    }

    @Override
    public synchronized CancellationException getCancellationException() {
        if (cancellation == null) {
            throw new IllegalStateException("Job is still active");
        }
        return cancellation;
    }

    @Override
    public ChildHandle attachChild(final EventSubscriber child) {
        synchronized (this) {
            if (cancellation == null) {
                children.add(child);
            }
        }
        // Checked again after the lock is released. If the job was already cancelled, the child
        // was not added and is cancelled here with the stored cause.
        if (isCompleted()) {
            child.cancel(cancellation);
        }
        return new ChildHandle() {
            @Override
            public boolean childCancelled(Throwable cause) {
                // A supervisor ignores child failures and returns false. Otherwise any cause that
                // is not a CancellationException cancels this job, and true is returned.
                if (EmptyJob.this instanceof SupervisorJob) {
                    return false;
                }
                if (!(cause instanceof CancellationException)) {
                    cancel(null);
                }
                return true;
            }

            @Override
            public void dispose() {
                synchronized (EmptyJob.this) {
                    children.remove(child);
                }
            }
        };
    }

    @Override
    public Disposable2 invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, final Function1<? super Throwable, Unit> handler) {
        synchronized (this) {
            if (cancellation == null) {
                handlers.add(handler);
                return () -> {
                    synchronized (EmptyJob.this) {
                        handlers.remove(handler);
                    }
                };
            }
        }
        // Reached only after cancellation. The handler runs now only if asked, and the returned
        // disposer does nothing.
        if (invokeImmediately) {
            handler.invoke(cancellation);
        }
        return () -> { };
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return Job.Key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, TwoArgFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    /** An EmptyJob whose children fail on their own: their failure does not cancel it. */
    public static final class Supervisor extends EmptyJob implements SupervisorJob {
        public Supervisor(Job parent) {
            super(parent);
        }
    }
}
