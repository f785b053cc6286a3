/*
 * Declares a function type taking two arguments and returning R.
 */
package unnamed;

public interface TwoArgFunction<P1, P2, R> extends ResultFunction<R> {

    public abstract R invoke(P1 p1, P2 p2);
}
