/*
 * Holds one Throwable that threads can set and read atomically through AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorHolder extends AtomicReference<Throwable> {
	  public ErrorHolder() {
	  }
	}
