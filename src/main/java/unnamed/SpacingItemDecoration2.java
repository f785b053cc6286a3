/*
 * Item decoration that gives half of the spacing value to each side of an item facing another
 * item, so neighbours end up about the full spacing apart while the list's outer edges get none.
 * For each view it finds the adapter position and whether the item is first or last. In a grid it
 * also works out, from span sizes, whether the item is in the first or last row or column. It
 * picks sides along the layout's scroll axes and mirrors them for right-to-left or reversed
 * layouts.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration{
    /**
     * Each spaced side gets spacing / 2: spacing 9 gives 4 per side and a gap of 8 between items.
     */
    public int spacing = 0;

    /**
     * These flags hold only the last call's values; the row and column flags are updated only for
     * grids and are read only then.
     */
    public boolean isLastItem;
    public boolean isFirstItem;
    public boolean canScrollVertically;
    public boolean canScrollHorizontally;
    public boolean isGridLayout;
    public boolean isLastColumn;
    public boolean isFirstColumn;
    public boolean isLastRow;
    public boolean isFirstRow;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Reset first so a view with no adapter position gets no offsets.
        rect.setEmpty();

        int position = recyclerView.getChildAdapterPosition(view);

        // -1 is RecyclerView.NO_POSITION, for example a view being removed.
        if (position == -1) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();

        int itemCount = adapter.getItemCount();

        this.isFirstItem = position == 0;
        this.isLastItem = position == itemCount - 1;

        this.canScrollHorizontally = layoutManager.canScrollHorizontally();
        this.canScrollVertically = layoutManager.canScrollVertically();

        // Assignment inside the condition sets isGridLayout for the checks below.
        if (this.isGridLayout = layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;


           GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(position);
            int spanCount = gridLayoutManager.getSpanCount();

            int column = spanSizeLookup.getSpanIndex(position, spanCount);
            this.isFirstColumn = column == 0;
            // With 3 spans, span size 1 and column 2, 2 + 1 == 3 marks the last column.
            this.isLastColumn = column + spanSize == spanCount;

            boolean firstRow = true;
            int spanSumStart = 0;
            // The item is in the first row while the spans of items 0 to position fit in one row:
            // with 2 spans of size 1, position 1 sums to 2 and is first, position 2 sums to 3 and
            // is not.
            for (int i = 0; i <= position; i++) {
                spanSumStart += spanSizeLookup.getSpanSize(i);
                if (spanSumStart > spanCount) {
                    firstRow = false;
                    break;
                }
            }
            this.isFirstRow = firstRow;

            // The last row is checked for every item, including those in the first row.
            boolean lastRow = true;
            int spanSumEnd = 0;
            // Sums spans from the last item back to this one: with 4 items and 2 spans of size 1,
            // position 2 sums to 2 and is last, position 1 reaches 3 and is not.
            for (int i = itemCount - 1; i >= position; i--) {
                spanSumEnd += spanSizeLookup.getSpanSize(i);
                if (spanSumEnd > spanCount) {
                    lastRow = false;
                    break;
                }
            }
            this.isLastRow = lastRow;
        }

        // In a horizontally scrolling grid the row flags decide left and right and the column
        // flags decide top and bottom; a vertical grid swaps those roles. A linear list spaces
        // only its scroll axis.
        boolean spaceLeft = this.isGridLayout ?
                canScrollHorizontally && !isFirstRow || canScrollVertically && !isFirstColumn :
                canScrollHorizontally && !isFirstItem;

        boolean spaceRight = this.isGridLayout ?
                canScrollHorizontally && !isLastRow || canScrollVertically && !isLastColumn :
                canScrollHorizontally && !isLastItem;

        boolean spaceTop = this.isGridLayout ?
                canScrollHorizontally && !isFirstColumn || canScrollVertically && !isFirstRow :
                canScrollVertically && !isFirstItem;

        boolean spaceBottom = this.isGridLayout ?
                canScrollHorizontally && !isLastColumn || canScrollVertically && !isLastRow :
                canScrollVertically && !isLastItem;

        boolean isHorizontal = canScrollHorizontally;

        // GridLayoutManager extends LinearLayoutManager, so grids are checked for reverse layout
        // too.
        boolean reverseLayout = layoutManager instanceof LinearLayoutManager &&
                ((LinearLayoutManager) layoutManager).getReverseLayout();

        boolean isRtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Right-to-left and reverse layout each mirror a horizontal list once, so both together
        // cancel out.
        if (isHorizontal && isRtl ^ reverseLayout) {
            boolean swap = spaceLeft;
            spaceLeft = spaceRight;
            spaceRight = swap;
        } else if (!isHorizontal && reverseLayout) {
            boolean swap = spaceTop;
            spaceTop = spaceBottom;
            spaceBottom = swap;
        }

        // Integer division drops the odd unit, so spacing 1 gives no offset.
        int halfSpacing = spacing / 2;
        rect.right = spaceRight ? halfSpacing : 0;
        rect.left = spaceLeft ? halfSpacing : 0;

        rect.top = spaceTop ? halfSpacing : 0;
        rect.bottom = spaceBottom ? halfSpacing : 0;
    }
}
