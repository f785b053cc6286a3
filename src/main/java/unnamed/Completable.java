package unnamed;

/**
 * Base of the sources that signal only completion or an error. Subscribing hands the observer to
 * {@link #subscribeActual}; an exception thrown there is reported as undeliverable.
 */
public abstract class Completable implements CompletableSource {

    /** Runs action for each observer, then completes; an action that throws ends it with that error. */
    public static Completable fromAction(CompletableAction action) {
        return new RunnableCompletable2(action);
    }

    /** Subscribes to this source on the scheduler, so the work runs there. */
    public final Completable subscribeOn(Scheduler scheduler) {
        return new SubscribeOnSource(this, scheduler);
    }

    /** Delivers the completion or the error on the scheduler. */
    public final Completable observeOn(Scheduler scheduler) {
        return new Completable() {
            @Override
            public void subscribeActual(CompletableObserver observer) {
                Completable.this.subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        scheduler.scheduleDirect(observer::onComplete);
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduler.scheduleDirect(() -> observer.onError(e));
                    }
                });
            }
        };
    }

    /** Runs onComplete when this source completes, before the observer hears of it. */
    public final Completable doOnComplete(CompletableAction onComplete) {
        return new CallbackObservable(this, Functions.EMPTY_CONSUMER, Functions.EMPTY_CONSUMER, onComplete,
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    /** Hands an error to onError before it goes on to the observer. */
    public final Completable doOnError(ThrowingConsumer<? super Throwable> onError) {
        return new CallbackObservable(this, Functions.EMPTY_CONSUMER, onError, Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    /** Completes where this source fails. */
    public final Completable onErrorComplete() {
        return new ResumeOnErrorObservable(this, error -> true);
    }

    /** Subscribes and waits for this source to end; its error is thrown. */
    public final void await() {
        BlockingGetObserver<Object> observer = new BlockingGetObserver<>();
        subscribe(observer);
        observer.blockingGet();
    }

    /** Subscribes and drops the completion; an error goes to the unhandled-error handler. */
    public final Disposable subscribe() {
        CallbackObserver observer = new CallbackObserver(Functions.EMPTY_ACTION);
        subscribe(observer);
        return observer;
    }

    @Override
    public final void subscribe(CompletableObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable ex) {
            CoroutineBuilders.throwIfFatal(ex);
            CoroutineBuilders.onError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(CompletableObserver observer);
}
