package unnamed;

/**
 * A callback taking a Throwable; errors are handed to onError.
 */
public abstract class ThrowableCallback extends LambdaBase implements jr9<Throwable, vo9> {
    public abstract void onError(Throwable t);
}
