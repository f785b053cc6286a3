package unnamed;

/**
 * A flowable that turns the items of an upstream flowable of T into items of U.
 */
public abstract class AbstractFlowableWithUpstream<T, U> extends Flowable<U> {
    public final Flowable<T> source;

    public AbstractFlowableWithUpstream(Flowable<T> source) {
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        this.source = source;
    }
}
