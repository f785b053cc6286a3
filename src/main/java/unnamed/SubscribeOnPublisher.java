/*
 * Flowable operator that subscribes to its upstream on a scheduler worker while passing signals
 * straight on to the downstream subscriber. subscribeActual hands the downstream a
 * SubscribeOnSubscriber before scheduling it, so requests made before the upstream exists are kept
 * in requested and forwarded once onSubscribe arrives. The subscriber records the thread it
 * subscribed on and sends later requests either directly or through the worker, depending on its
 * flag and the calling thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnPublisher<T> extends AbstractFlowableWithUpstream<T, T> {
  public final Scheduler scheduler;
  public final boolean eager;

  public SubscribeOnPublisher(Flowable<T> source, Scheduler scheduler,
                              boolean nonEager) {
    super(source);
    this.scheduler = scheduler;
    this.eager = nonEager;
  }

  @Override
  public void subscribeActual(Subscriber2<? super T> s) {
    Scheduler.Worker2 worker = scheduler.createWorker();

    SubscribeOnSubscriber<T> sos = new SubscribeOnSubscriber<>(s, worker, source, eager);
    // The downstream may request or cancel inside onSubscribe, before the upstream subscription
    // exists; such requests pile up in requested until onSubscribe drains them.
    s.onSubscribe(sos);

    worker.schedule(sos);
  }

  public static final class SubscribeOnSubscriber<T>
      extends AtomicReference<Thread>
      implements ResultListener2<T>, Subscription, Runnable {

    public final Subscriber2<? super T> downstream;

    public final Scheduler.Worker2 worker;

    public final AtomicReference<Subscription> upstream;

    public final AtomicLong requested;

    public final boolean nonEager;

    public Flow2<T> source;

    public SubscribeOnSubscriber(Subscriber2<? super T> downstream, Scheduler.Worker2 worker, Flow2<T> source, boolean nonEager) {
      this.downstream = downstream;
      this.worker = worker;
      this.source = source;
      this.upstream = new AtomicReference<>();
      this.requested = new AtomicLong();
      // Stores the negation of the flag passed in: a publisher built with true gets nonEager
      // false, so requests from other threads go through the worker.
      this.nonEager = !nonEager;
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
      worker.dispose();
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
      worker.dispose();
    }

    @Override
    public void cancel() {
      // Cancels whatever upstream is set, then disposes the worker.
      ObjectsUtil.cancel(this.upstream);
      worker.dispose();
    }

    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public void onSubscribe(final Subscription s) {
      // If setOnce accepts s, requests stored before it arrived are drained with getAndSet(0), so
      // the same amount is not forwarded twice.
      if (ObjectsUtil.setOnce(this.upstream, s)) {
        long r = this.requested.getAndSet(0L);
        if (r != 0L) {
          requestUpstream(r, s);
        }
      }
    }

    @Override
    public void request(final long n) {
      if (ObjectsUtil.validate(n)) {
        Subscription s = this.upstream.get();
        if (s != null) {
          requestUpstream(n, s);
        } else {
          // No upstream yet: add to requested, then check again, since onSubscribe may have run
          // between the first read and the add and drained an empty counter. Example: request(5)
          // reads null, onSubscribe drains 0, the add makes 5, and the recheck sends 5.
          CoroutineBuilders.add(this.requested, n);

          s = this.upstream.get();
          if (s != null) {
            long r = this.requested.getAndSet(0L);
            if (r != 0L) {
              requestUpstream(r, s);
            }
          }
        }
      }
    }

    // Requests on the subscribing thread directly, otherwise through the worker.
    public void requestUpstream(final long n, final Subscription s) {
      // get() is the thread that ran run(); before run() it is null, so the thread comparison
      // fails and only the flag can send directly.
      if (nonEager || Thread.currentThread() == get()) {
        s.request(n);
      } else {
        worker.schedule(new RequestTask(s, n));
      }
    }

    @Override
    public void run() {
      // lazySet records the subscribing thread for requestUpstream; source is cleared before
      // subscribing, so this task holds no reference to it after it runs.
      lazySet(Thread.currentThread());
      Flow2<T> f = source;
      source = null;
      f.subscribe(this);
    }

    public static final class RequestTask implements Runnable {
      public final Subscription upstream;
      public final long n;

      public RequestTask(Subscription s, long n) {
        this.upstream = s;
        this.n = n;
      }

      @Override
      public void run() {
        upstream.request(n);
      }
    }
  }
}
