/*
 * Error consumer, shared through one instance, that discards every throwable it is given.
 */
package unnamed;

public final class IgnoreErrorConsumer<T> implements ThrowingConsumer<Throwable> {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Throwable err) {
    }
}
