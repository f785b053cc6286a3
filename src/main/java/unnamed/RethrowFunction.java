/*
 * Singleton function that rethrows its argument, which must be a Throwable, and never returns
 * normally.
 */
package unnamed;

public final class RethrowFunction implements ErrorUtils.Function {
    public static final RethrowFunction INSTANCE = new RethrowFunction();

    @Override // ErrorUtils.Function
    public Object apply(Object o) {
        ErrorUtils.rethrow((Throwable) o);
        // If rethrow ever returned, throw null raises NullPointerException.
        throw null;
    }
}
