package unnamed;

/**
 * View holder base that keeps the Source it was given.
 */
public abstract class BaseHolder2  extends BaseViewHolder2 {
   public final Source holder;

    public BaseHolder2(Source holder) {
        this.holder = holder;
    }
}
