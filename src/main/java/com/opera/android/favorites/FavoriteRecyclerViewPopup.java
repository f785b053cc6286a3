/*
 * Favourites grid for a popup that does not support selection and lays out its items with a
 * FavoritesFolderLayoutManager built from the speed_dial_min_width dimension.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.SelectableGridView;

public final class FavoriteRecyclerViewPopup extends SelectableGridView {
    public FavoriteRecyclerViewPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean supportsSelection() {
        return false;
    }

    /**
     * The folder layout manager recomputes its column count on every layout from the item count
     * and this width.
     */
    @Override
    public GridLayoutManager createLayoutManager() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return new FavoritesFolderLayoutManager(context, getResources().getDimensionPixelSize(R.dimen.speed_dial_min_width));
    }
}
