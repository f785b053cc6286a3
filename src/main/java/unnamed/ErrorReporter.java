package unnamed;

/**
 * Where a component sends the errors it recovers from, so that they are still reported.
 */
public interface ErrorReporter {
    void report(Throwable error);
}
