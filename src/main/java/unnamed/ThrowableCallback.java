package unnamed;

import kotlin.Unit;

/**
 * A callback taking a Throwable; errors are handed to onError.
 */
public abstract class ThrowableCallback extends LambdaBase implements jr9<Throwable, Unit> {
    public abstract void onError(Throwable t);
}
