package unnamed;

/**
 * Base of the classes that stand for lambdas: a function object of a fixed arity.
 */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
