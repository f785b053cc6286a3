/*
 * Resumes a stream from a fallback when the upstream fails: on error, a function maps the
 * Throwable to a new publisher, and the same ResumeSubscriber subscribes to it. Downstream
 * therefore sees the source's items followed by the fallback's as one stream. ResumeSubscriber
 * extends SubscriptionArbiter, which swaps the active upstream subscription while keeping
 * downstream requests. Items counted before the switch are deducted, so the fallback is asked only
 * for what is still owed.
 */
package unnamed;

public final class OnErrorResumeNextOperator<T> extends AbstractFlowableWithUpstream<T, T> {
  public final ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> nextSupplier;
  public final boolean allowFatal;

  public OnErrorResumeNextOperator(Flowable<T> source, ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> next,
      boolean allowFatal) {
    super(source);
    this.nextSupplier = next;
    this.allowFatal = allowFatal;
  }

  @Override
  public void subscribeActual(Subscriber2<? super T> s) {
    ResumeSubscriber<T> parent = new ResumeSubscriber(s, nextSupplier, allowFatal);
    // Downstream receives the arbiter before the source is subscribed, so its requests are held
    // until an upstream subscription arrives.
    s.onSubscribe(parent);
    source.subscribe(parent);
  }

  public static final class ResumeSubscriber<T> extends SubscriptionArbiter
      implements ResultListener2<T> {
    public final Subscriber2<? super T> actual;
    public final ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> next;
    public final boolean allowFatal;
    /**
     * done is set by the first error or by completion, while completed is set only by completion.
     * A later error still reaches downstream unless completion has already happened.
     */
    public boolean done;
    public boolean completed;
    public long produced;

    public ResumeSubscriber(Subscriber2<? super T> actual,
        ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> next, boolean allowFatal) {
      super(false);
      this.actual = actual;
      this.next = next;
      this.allowFatal = allowFatal;
    }

    @Override
    public void onComplete() {
      if (!completed) {
        completed = true;
        done = true;
        actual.onComplete();
      }
    }

    @Override
    public void onError(Throwable error) {
      if (done) {
        if (completed) {
          CoroutineBuilders.reportError(error);
        } else {
          actual.onError(error);
        }
        return;
      }
      done = true;

      // When allowFatal is set, a Throwable that is not an Exception, such as an Error, goes
      // straight downstream and the fallback is not tried.
      if (allowFatal && !(error instanceof Exception)) {
        actual.onError(error);
        return;
      }

      Flow2<? extends T> nextSource;

      try {
        nextSource = next.apply(error);
        ObjectUtil.requireNonNull(nextSource, "The nextSupplier returned a null Publisher");
      } catch (Throwable e) {
        CoroutineBuilders.throwIfFatal(e);
        actual.onError(new CompositeException(error, e));
        return;
      }

      // For example, downstream requested 10 and the source delivered 3 before failing;
      // produced(3) leaves 7 outstanding for the fallback.
      long p = produced;
      if (p != 0L) {
        produced(p);
      }

      nextSource.subscribe(this);
    }

    @Override
    public void onNext(T item) {
      if (!completed) {
        if (!done) {
          // Only items from the first source are counted; once done is set, the fallback's items
          // pass through uncounted.
          produced++;
        }
        actual.onNext(item);
      }
    }

    @Override
    public void onSubscribe(Subscription s) {
      setSubscription(s);
    }
  }
}
