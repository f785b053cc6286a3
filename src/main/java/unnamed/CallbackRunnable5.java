/*
 * Runnable that invokes the wrapped Kotlin function when run and throws if it returns null; any
 * other result is discarded.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable5 implements
    Runnable {

  public final Function0 task;

  public CallbackRunnable5(Function0 task) {
    this.task = task;
  }

  @Override
  public final void run() {
    Intrinsics.checkNotNullExpressionValue(task.invoke(), "invoke(...)");
  }
  
}
