/*
 * Marker for nine-argument functions returning R; declares no invoke method.
 */
package unnamed;

import kotlin.Function;

public interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Function<R> {

}
