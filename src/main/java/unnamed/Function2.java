package unnamed;

/**
 * A function of two arguments, under the name that lambdas implement.
 */
public interface Function2<P1, P2, R> extends TwoArgFunction<P1, P2, R> {
}
