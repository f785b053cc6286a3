package unnamed;

import java.util.concurrent.Callable;

/**
 * A source that holds at most one value, known at assembly time; call returns it (null when the
 * source is empty) and never throws.
 */
public interface ScalarCallable<T> extends Callable<T> {
    @Override
    T call();
}
