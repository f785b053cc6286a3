/*
 * Function taking three arguments and returning R; it extends ResultFunction.
 */
package unnamed;

public interface TriFunction<P1, P2, P3, R> extends ResultFunction<R> {
    R apply(P1 param1, P2 param2, P3 param3);
}
