/*
 * Resolves two class names when the class loads. Each comes from a reflective lookup, with a fixed
 * fully qualified name used whenever the lookup throws. recoverStackTrace returns its argument
 * unchanged.
 */
package unnamed;

import kotlin.ResultKt;

public final class StackTraceRecovery {
  public static final String baseContinuationClassName;
  public static final String stackTraceRecoveryClassName;

  static {
    Object obj;
    try {
      obj = Class.forName("").getCanonicalName();
    } catch (Throwable th) {
      // Any throwable becomes a Result failure value, so the check below picks the fallback name.
      obj = ResultKt.createFailure(th);
    }
    if (Result3.exceptionOrNull(obj) != null) {
      obj = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
    }
    baseContinuationClassName = (String) obj;
    Object obj2;
    try {
      obj2 = Class.forName("").getCanonicalName();
    } catch (Throwable th2) {
      obj2 = ResultKt.createFailure(th2);
    }
    if (Result3.exceptionOrNull(obj2) != null) {
      obj2 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
    }
    stackTraceRecoveryClassName = (String) obj2;
  }

  public static final <E extends Throwable> E recoverStackTrace(E e) {
    return e;
  }
}
