/*
 * Runnable that, when run, calls PublisherViewHolder.apply on the observer's target with true.
 */
package unnamed;

public class DelayedApply implements Runnable {

    public final ImageVisibilityObserver target;

    public DelayedApply(ImageVisibilityObserver target)
    {
        this.target = target;
    }

    @Override
    public void run()
    {
        PublisherViewHolder.apply(target.target, true);
    }
}
