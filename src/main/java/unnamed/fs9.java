package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base class of the compiled lambdas; the arity is the number of parameters the lambda takes.
 */
public abstract class fs9<R> extends Lambda<R> {
    public fs9(int arity) {
        super(arity);
    }
}
