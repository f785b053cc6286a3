/*
 * Singleton Callable that initializes IdentifierProvider when called and returns a constant
 * string.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class WarmUpCallable implements Callable {

    public static final WarmUpCallable INSTANCE = new WarmUpCallable();

    private WarmUpCallable() {
    }

    @Override
    public final Object call() {
        IdentifierProvider.initialize();
        return "";
    }
}
