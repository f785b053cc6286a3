/*
 * Grid layout manager that lays out at least extraLayoutSpace pixels beyond the visible area, or
 * more if the default asks for more. Reverse layout is off.
 */
package com.opera.android.custom_views;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutDirectionGridLayoutManager extends GridLayoutManager {
    public final int extraLayoutSpace;

    public LayoutDirectionGridLayoutManager(RecyclerView holder, int spanCount, int orientation, int extraLayoutSpace) {
        super(holder.getContext(), spanCount, orientation, false);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // E.g. a default of 0 with extraLayoutSpace 300 gives 300.
        return Math.max(super.getExtraLayoutSpace(state), extraLayoutSpace);
    }
}
