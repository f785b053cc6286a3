/*
 * A shared empty array of Unit continuations.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SuspendFunctions {
    public static final Continuation<Unit>[] EMPTY = new Continuation[0];
}
