/*
 * Grid layout manager for favorites whose column count follows the current width. Before each
 * layout pass it fits as many columns as whole minimum-width items allow, and never fewer than
 * one.
 */
package com.opera.android.favorites;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FavoritesLayoutManager extends GridLayoutManager {

    public final int minItemWidth;

    public FavoritesLayoutManager(Context context, int minItemWidth) {
        super(context, /* spanCount */ 1);
        this.minItemWidth = minItemWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Integer division: a width of 1000 with minItemWidth 300 gives 3 columns. A width under
        // 300, or 0 before measuring, gives 0, which is raised to 1 below.
        int spanCount = getWidth() / minItemWidth;
        setSpanCount(spanCount < 1 ? 1 : spanCount);
        super.onLayoutChildren(recycler, state);
    }
}
