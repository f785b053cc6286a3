package unnamed;

/**
 * A function of two arguments (the shrunk build's name for it; x is its invoke).
 */
public interface nr9<P1, P2, R> {
    R x(P1 p1, P2 p2);
}
