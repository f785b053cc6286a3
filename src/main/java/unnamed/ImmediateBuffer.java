/*
 * A Buffer that holds no elements: all four size queries return true at all times, so it always
 * counts as both empty and full. The undelivered-element callback is still handed to the base
 * class.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Buffer that reports itself as always empty and always full.
 */
public class ImmediateBuffer<E> extends Buffer<E> {

  public ImmediateBuffer(Function1<? super E, Unit> onUndeliveredElement) {
    super(onUndeliveredElement);
  }

  @Override
  public final boolean isBufferEmpty() {
    return true;
  }

  @Override
  public final boolean isBufferFull() {
    return true;
  }

  @Override
  public final boolean isBufferAlwaysEmpty() {
    return true;
  }

  @Override
  public final boolean isBufferAlwaysFull() {
    return true;
  }
}
