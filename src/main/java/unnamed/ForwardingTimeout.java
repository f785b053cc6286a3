/*
 * Timeout that passes every call straight to a delegate, so a subclass can override single calls
 * while the rest still reach the delegate.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Timeout} which forwards all calls to another.
 */
public class ForwardingTimeout extends Timeout {
  public Timeout delegate;

  public ForwardingTimeout(Timeout delegate) {
    // A null delegate is refused at construction because every method dereferences it.
    if (delegate == null) {
      throw new IllegalArgumentException("delegate == null");
    }
    this.delegate = delegate;
  }

  @Override
  public Timeout timeout(long timeout, TimeUnit unit) {
    // The delegate's return value is passed back rather than this wrapper, so chained calls
    // continue on the delegate.
    return delegate.timeout(timeout, unit);
  }

  @Override
  public long deadlineNanoTime() {
    return delegate.deadlineNanoTime();
  }

  @Override
  public Timeout deadline(long deadlineNanoTime) {
    return delegate.deadline(deadlineNanoTime);
  }

  @Override
  public boolean hasDeadline() {
    return delegate.hasDeadline();
  }

  @Override
  public void throwIfReached() throws IOException {
    delegate.throwIfReached();
  }

  @Override
  public Timeout clearDeadline() {
    return delegate.clearDeadline();
  }

  @Override
  public Timeout clearTimeout() {
    return delegate.clearTimeout();
  }
}
