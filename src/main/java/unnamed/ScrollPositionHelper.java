package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Remembers the first visible row and its offset, to put the list back there after a relayout. A
 * list that showed no row (its rows recycled as it left the window, where its layout request was
 * spent) is laid out again.
 */
public final class ScrollPositionHelper {
    public final RecyclerView recyclerView;
    public final int position;
    public final int offset;

    public ScrollPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int pos = RecyclerView.NO_POSITION;
        int top = 0;
        if (lm instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            View first = lm.findViewByPosition(pos);
            if (first != null) {
                top = first.getTop() - recyclerView.getPaddingTop();
            }
        }
        this.position = pos;
        this.offset = top;
    }

    public void restore() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (position != RecyclerView.NO_POSITION && lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.requestLayout();
        }
    }
}
