/*
 * Keeps the latest item and any terminal signal under the instance lock, while subscribers sit in
 * a copy-on-write list so that the emitting loops run outside that lock.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the bundled reactive library's BehaviorProcessor (BehaviorProcessor names another
 * class here): a Flowable that is also a subscriber; it hands its latest item to each new
 * subscriber, then every later one.
 */
public final class RxBehaviorProcessor<T> extends Flowable<T> implements Subscriber2<T> {
    private final List<Subscriber2<? super T>> subscribers = new CopyOnWriteArrayList<>();
    private T latest;
    private Object terminal;

    /** The callbacks run before the signal goes on; onAfterTerminate after it. */
    public Flowable<T> doOnEach(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, CompletableAction onComplete, CompletableAction onAfterTerminate) {
        return new Flowable<T>() {
            @Override
            protected void subscribeActual(Subscriber2<? super T> subscriber) {
                RxBehaviorProcessor.this.subscribe(new Subscriber2<T>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscriber.onSubscribe(subscription);
                    }

                    @Override
                    public void onNext(T item) {
                        try {
                            onNext.accept(item);
                        } catch (Throwable e) {
                            onError(e);
                            return;
                        }
                        subscriber.onNext(item);
                    }

                    @Override
                    public void onError(Throwable error) {
                        try {
                            onError.accept(error);
                        } catch (Throwable e) {
                            error = e;
                        }
                        subscriber.onError(error);
                        Observable2.after(onAfterTerminate);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            onComplete.run();
                        } catch (Throwable e) {
                            onError(e);
                            return;
                        }
                        subscriber.onComplete();
                        Observable2.after(onAfterTerminate);
                    }
                });
            }
        };
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        subscriber.onSubscribe(new Subscription() {
            // Demand is ignored and items go out whatever was requested, unlike RxJava's
            // BehaviorProcessor, which fails a subscriber that has not requested with a
            // MissingBackpressureException instead of emitting to it.
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
                subscribers.remove(subscriber);
            }
        });
        T value;
        synchronized (this) {
            if (terminal == null) {
                subscribers.add(subscriber);
                value = latest;
            } else {
                NotificationLite.emitToSubscriber(terminal, subscriber);
                return;
            }
        }
        if (value != null) {
            subscriber.onNext(value);
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (terminal != null) {
            subscription.cancel();
        } else {
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T item) {
        synchronized (this) {
            if (terminal != null) {
                return;
            }
            latest = item;
        }
        for (Subscriber2<? super T> subscriber : subscribers) {
            subscriber.onNext(item);
        }
    }

    @Override
    public void onError(Throwable error) {
        terminate(new NotificationLite.ErrorNotification(error));
    }

    @Override
    public void onComplete() {
        terminate(NotificationLite.COMPLETE);
    }

    private void terminate(Object signal) {
        synchronized (this) {
            if (terminal != null) {
                return;
            }
            terminal = signal;
        }
        for (Subscriber2<? super T> subscriber : subscribers) {
            NotificationLite.emitToSubscriber(signal, subscriber);
        }
        subscribers.clear();
    }
}
