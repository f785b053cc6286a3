/*
 * A vertical-only RecyclerView layout manager that keeps its own scroll position in scrollOffset,
 * in pixels from the content top, and keeps views attached only in a load window from half a
 * screen above to half a screen below the visible screen. Item heights are measured once per view
 * type and cached, letting it skip items above the window, size the list in onMeasure and turn a
 * position into an offset. Layout and scrolling first set LayoutState's next position, edge offset
 * and space left, then call its fill, with recycleOffscreenViews dropping views outside the
 * window.
 */
package com.opera.android.custom_views;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppUtils2;

/**
 * 使用scrollVerticalBy方法自己计算偏移的的layoutManager
 */
public class RecommendationsLayoutManager extends RecyclerView.LayoutManager {
    public int scrollOffset;
    public RecyclerView.Adapter<?> adapter;
    /**
     * View type to measured height including vertical margins; filled by measureItemHeight and
     * cleared when the adapter changes.
     */
    public final SparseIntArray heightCache = new SparseIntArray();
    public final LayoutState layoutState;
    /**
     * Display height read once at construction; the load window is sized from it.
     */
    public final int screenHeight;
    public boolean scrolled;

    public RecommendationsLayoutManager() {
        AppUtils2.initDisplay();
        this.screenHeight = AppUtils2.displayMetrics.heightPixels;
        this.layoutState = new LayoutState();

    }


    /**
     * Applies a measure spec to a content size: EXACTLY gives the spec size, AT_MOST the smaller
     * of the two (spec 500, content 800 gives 500), and UNSPECIFIED falls to the default and gives
     * the content size.
     */
    public final int resolveMeasureSpec(int measureSpec, int contentSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        final int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            default:
                return contentSize;
            case View.MeasureSpec.EXACTLY:
                return size;

            case View.MeasureSpec.AT_MOST:
                return Math.min(contentSize, size);
        }
    }

    public final int getLoadBottomLimit() {
        // Half a screen below the visible area. With a 2000 px screen and scrollOffset 1000 this
        // is 4000 and getLoadTopLimit is 0, a window two screens tall.
        return scrollOffset + screenHeight + screenHeight / 2;
    }

    public final int getLoadTopLimit() {
        return scrollOffset - screenHeight / 2;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    // Heights are cached per view type
    public final int measureItemHeight(RecyclerView.Recycler recycler, int itemViewType, int adapterPosition) {
        // The default passed to get marks a type with no cached height yet. The first position
        // measured for a type stands for every item of that type, so items of one type are taken
        // to share a height.
        int height = heightCache.get(itemViewType, 0xDEADBEEF);
        if (height == 0xDEADBEEF) {
            final View child = recycler.getViewForPosition(adapterPosition);
            // The view is attached only so it can be measured, then scrapped straight back to the
            // recycler; the cached height includes top and bottom margins.
            addView(child);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            measureChildWithMargins(child, 0, 0);

            height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;

            detachAndScrapView(child, recycler);
            heightCache.put(itemViewType, height);
        }

        return height;
    }

    public final void fillFromStart(RecyclerView.Recycler recycler) {

        layoutState.layoutDirection = LayoutState.LAYOUT_END;

        //可容纳view的空间
        layoutState.availableSpace = getLoadBottomLimit() - getLoadTopLimit();
        // With children present, layout continues below the last one. Otherwise it skips from the
        // top the items that end above the window's top edge, adding their cached heights.
        View startView = getChildAt(layoutState.layoutDirection == LayoutState.LAYOUT_END ? getChildCount() - 1
                : 0);
        if (startView != null) {
            RecyclerView.LayoutParams child = (RecyclerView.LayoutParams) startView.getLayoutParams();
            // Continues with the position after the last child, since the direction here is +1.
            layoutState.currentPosition = child.getViewLayoutPosition() + layoutState.layoutDirection;
            //加上基准view的bottomMargin
            layoutState.offset = getDecoratedBottom(startView) + child.bottomMargin;
            layoutState.availableSpace = getLoadBottomLimit() - layoutState.offset;
        } else {
            int pos = 0;
            int offset = 0;
            while (pos < adapter.getItemCount()) {
                int type = adapter.getItemViewType(pos);
                int height = measureItemHeight(recycler, type, pos);
                // Example: heights 300, 300, 500 and a top limit of 400: item 0 ends at 300 and is
                // skipped, item 1 would end at 600, so layout starts at item 1 with offset 300.
                if (offset + height > getLoadTopLimit()) {
                    break;
                }
                offset += height;
                pos++;
            }
            layoutState.offset = offset;
            layoutState.availableSpace = getLoadBottomLimit() - offset;
            layoutState.currentPosition = pos;
        }
    }

    public final void recycleOffscreenViews(RecyclerView.Recycler recycler) {
        int count = getChildCount();
        int removeFirst = -1;
        int removeLast = getItemCount();
        // i advances only when the child stays, since removing a child shifts the next one into
        // index i.
        for (int i = 0; i < count; ) {
            // Stops once a single child is left, so the last remaining child is never removed
            // here.
            if (count <= 1) {
                return;
            }
            View child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int child_pos = lp.getViewLayoutPosition();
            if (getDecoratedTop(child) < scrollOffset + screenHeight) {
                removeFirst = Math.max(removeFirst, child_pos);
            }
            if (getDecoratedBottom(child) > scrollOffset) {
                removeLast = Math.min(removeLast, child_pos);
            }

            // A child is dropped when it lies wholly below the window's bottom or wholly above its
            // top.
            if (getDecoratedTop(child) > getLoadBottomLimit() || getDecoratedBottom(child) < getLoadTopLimit()) {
                removeAndRecycleView(child, recycler);
                count--;
            } else {
                i++;
            }

        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        adapter = newAdapter;
        // Cached heights are keyed by view type, and a new adapter's types may have other heights,
        // so the cache and the scroll position start over.
        heightCache.clear();
        scrollOffset = 0;
        scrolled = false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // state.isPreLayout() is tested before anything else; when it is set, layout returns without touching
        // the children.
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        // Every layout scraps all views and rebuilds the window from scrollOffset; fill reuses
        // scrapped views for positions still in range.
        detachAndScrapAttachedViews(recycler);

        fillFromStart(recycler);

        layoutState.fill(recycler, state);

        recycleOffscreenViews(recycler);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Width has no content size here: under UNSPECIFIED it resolves to 0.
        int width = resolveMeasureSpec(widthSpec, 0);
        if (adapter == null) {
            setMeasuredDimension(width, resolveMeasureSpec(heightSpec, 0));
            return;
        }
        int height = 0;
        // The height is the sum of every item's cached per-type height. This measures one view per
        // type, even for items that are off screen. Only positions the list's state already counts
        // can be fetched: none before the first layout.
        for (int i = 0; i < Math.min(state.getItemCount(), adapter.getItemCount()); i++) {
            height += measureItemHeight(recycler, adapter.getItemViewType(i), i);
        }
        // Example: AT_MOST 1500 with item heights summing to 2400 gives a height of 1500.
        setMeasuredDimension(width, resolveMeasureSpec(heightSpec, height));
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // The offset becomes the item's top, the cached heights of the items above it summed.
        scrollOffset = 0;
        for (int i = 0; i < Math.min(position, getItemCount()); i++) {
            // Types never measured read as 0 here, since no default is passed. Example: items of
            // cached heights 300 and 500 above position 2 give scrollOffset 800.
            scrollOffset += heightCache.get(adapter.getItemViewType(i));
        }
        scrolled = position != 0;
        // onLayoutChildren then rebuilds the views around the new offset.
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consume;
        int absoluteOffset = scrollOffset + dy;
        // Only the top is bounded. Example: scrollOffset 100 and dy -250 clamp to 0, so -100 is
        // consumed, and the shorter return tells RecyclerView the edge was reached.
        if (absoluteOffset < 0) {
            absoluteOffset = 0;
        }
        consume = absoluteOffset - scrollOffset;
        scrollOffset = absoluteOffset;
        scrolled = true;

        if (scrollOffset == 0) {
            // Back at the top, the views are rebuilt from the first item, as in onLayoutChildren.
            detachAndScrapAttachedViews(recycler);
            fillFromStart(recycler);
            recycleOffscreenViews(recycler);
            layoutState.fill(recycler, state);
            return consume;
        }

        if (consume == 0) {
            return 0;
        }

        // Scrolling down extends the views past the last child, scrolling up before the first one.
        layoutState.layoutDirection = consume > 0 ? LayoutState.LAYOUT_END : LayoutState.LAYOUT_START;

        View startView = getChildAt(layoutState.layoutDirection == LayoutState.LAYOUT_END ? getChildCount() - 1
                : 0);
        int itemHeight = 0;
        // With no children both branches are skipped and LayoutState keeps the values from the
        // previous pass.
        if (startView != null) {
            RecyclerView.LayoutParams child = (RecyclerView.LayoutParams) startView.getLayoutParams();
            layoutState.currentPosition = child.getViewLayoutPosition() + layoutState.layoutDirection;
            int currentPosition = layoutState.currentPosition;
            if (layoutState.layoutDirection == LayoutState.LAYOUT_END) {
                layoutState.offset = getDecoratedBottom(startView) + child.bottomMargin;

                // Steps over items that would end above the window's top, using cached heights, so
                // offset ends at the top of currentPosition. Example: last child bottom 1000, top
                // limit 1500, 300 px items from position 5: item 5 ends at 1300 and is skipped,
                // item 6 would end at 1600, so fill starts at 6 with offset 1300.
                while (currentPosition < adapter.getItemCount()) {
                    if (layoutState.offset + itemHeight >= getLoadTopLimit()) {
                        break;
                    }
                    layoutState.offset += itemHeight;
                    int type = adapter.getItemViewType(currentPosition);
                    itemHeight = measureItemHeight(recycler, type, currentPosition);

                    layoutState.currentPosition = currentPosition;
                    currentPosition++;
                }
                layoutState.availableSpace = getLoadBottomLimit() - layoutState.offset;
            } else {
                // Upward the edge is the first child's top, and the loop mirrors the one above,
                // stepping back over items that would start below the window's bottom.
                layoutState.offset = getDecoratedTop(startView) - child.topMargin;
                while (currentPosition > 0 && layoutState.offset - itemHeight > getLoadBottomLimit()) {
                    layoutState.offset -= itemHeight;
                    int type = adapter.getItemViewType(currentPosition);
                    itemHeight = measureItemHeight(recycler, type, currentPosition);
                    layoutState.currentPosition = currentPosition;
                    currentPosition--;
                }
                // Space runs from the edge up to the window's top.
                layoutState.availableSpace = layoutState.offset - getLoadTopLimit();
            }

        }
        // Recycling before fill hands views back for fill to reuse; the start position and offset
        // were already read from the edge child, so removing it does not change them.
        recycleOffscreenViews(recycler);

        layoutState.fill(recycler, state);

        return consume;
    }

    public class LayoutState {
        /**
         * The direction doubles as the step for position and the sign for offset in fill.
         */
        static final int LAYOUT_START = -1;
        static final int LAYOUT_END = 1;

        public int layoutDirection;
        public int offset;//绘制的偏移
        public int availableSpace;//扣除掉已经添加view之后的剩余空间
        public int currentPosition;//item的当前位置

        public void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {

            // Adds views until the space is used up or the position leaves the range 0 to
            // itemCount - 1.
            while (availableSpace > 0) {
                if (currentPosition < 0 || currentPosition >= state.getItemCount()) {
                    return;
                }
                View child = recycler.getViewForPosition(currentPosition);
                if (layoutDirection == LAYOUT_END) {
                    addView(child);
                } else {
                    // Upward, views go in at index 0 so child order matches adapter order.
                    addView(child, 0);
                }
                measureChildWithMargins(child, 0, 0);
                int childHeight = getDecoratedMeasuredHeight(child);

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = lp.leftMargin;
                int right = left + getDecoratedMeasuredWidth(child);
                int top;
                int bottom;

                if (layoutDirection == LAYOUT_END) {
                    // Example going down: offset 1300, top margin 10, measured height 280 and
                    // bottom margin 10 give top 1310, bottom 1590, a used height of 300 and a new
                    // offset of 1600.
                    top = offset + lp.topMargin;
                    bottom = top + childHeight;
                } else {
                    bottom = offset - lp.bottomMargin;
                    top = bottom - childHeight;
                }

                childHeight += lp.topMargin + lp.bottomMargin;

                layoutDecorated(child, left, top, right, bottom);
                availableSpace -= childHeight;
                offset = offset + childHeight * layoutDirection;

                currentPosition = currentPosition + layoutDirection;

            }
        }
    }
}
