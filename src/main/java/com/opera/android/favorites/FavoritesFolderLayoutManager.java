/*
 * Grid layout manager that chooses its column count before each layout from the item count, the
 * fixed item width and the current view width.
 */
package com.opera.android.favorites;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FavoritesFolderLayoutManager extends GridLayoutManager {
    public final int itemWidth;

    public FavoritesFolderLayoutManager(Context context, int itemWidth) {
        // Starts with one column; onLayoutChildren replaces this before children are placed.
        super(context, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        this.itemWidth = itemWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");
        // If all items fit side by side, there is one column per item; otherwise there are as many
        // columns as fit. Both cases use at least 2. With width 1000 and itemWidth 200, 3 items
        // give 3 columns, 1 item gives 2, and 8 items give 1000/200 = 5.
        if (getItemCount() * itemWidth < getWidth()) {
            setSpanCount(Math.max(getItemCount(), 2));
        } else {
            setSpanCount(Math.max(getWidth() / itemWidth, 2));
        }
        super.onLayoutChildren(recycler, state);
    }
}
