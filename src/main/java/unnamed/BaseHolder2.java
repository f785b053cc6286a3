package unnamed;

/**
 * Base of the sources that keep the upstream Source they were given.
 */
public abstract class BaseHolder2<T, U>  extends BaseViewHolder2<U> {
   public final Source<T> holder;

    public BaseHolder2(Source<T> holder) {
        this.holder = holder;
    }
}
