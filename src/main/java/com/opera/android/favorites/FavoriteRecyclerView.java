/*
 * Favourites grid that supports selection and lays out its items with a FavoritesLayoutManager
 * built from the speed_dial_min_width dimension.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.SelectableGridView;

public final class FavoriteRecyclerView extends SelectableGridView {
    public FavoriteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Returns true, unlike FavoriteRecyclerViewPopup, which returns false.
     */
    @Override
    public boolean supportsSelection() {
        return true;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return new FavoritesLayoutManager(context, getResources().getDimensionPixelSize(R.dimen.speed_dial_min_width));
    }
}
