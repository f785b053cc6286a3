/*
 * Platform hook whose addSuppressed only null-checks both throwables and records nothing on the
 * cause.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class NoOpSuppressionHandler extends PlatformSupport {
  @Override
  public void addSuppressed(Throwable cause, Throwable exception) {
    Intrinsics.checkNotNullParameter(cause, "cause");
    Intrinsics.checkNotNullParameter(exception, "exception");
  }
}
