package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list an AutoScrollAnimator scrolls while an item is dragged; the drag layout is looked up on
 * the first scroll.
 */
public class DragScrollTarget implements AutoScrollAnimator.ScrollTarget {
    public final RecyclerView scrollView;
    public GridDragLayout dragLayout;

    public DragScrollTarget(RecyclerView scrollView) {
        this.scrollView = scrollView;
    }
}
