/*
 * Runnable that, when run, passes the stored list to the animator's startAdditions; the list is
 * held by reference, not copied.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUpdater implements Runnable
{

    public final ArticleItemAnimator animator;
    public final ArrayList items;

    public ListUpdater(ArticleItemAnimator animator, ArrayList items)
    {
        this.animator = animator;
        this.items = items;
    }

    @Override
    public final void run()
    {
        animator.startAdditions(items);
    }
}
