/*
 * Kotlin function type of nine parameters returning R; it declares no members itself.
 */
package unnamed;

import kotlin.Function;

public interface Function10<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Function<R> {
}
