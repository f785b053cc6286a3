package unnamed;

/**
 * A function of one argument (the shrunk build's name for it; j is its invoke).
 */
public interface jr9<P1, R> {
    R j(P1 p1);
}
