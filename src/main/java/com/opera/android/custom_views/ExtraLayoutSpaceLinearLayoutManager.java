package com.opera.android.custom_views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out at least the given extra space beyond the visible area.
 */
public class ExtraLayoutSpaceLinearLayoutManager extends LinearLayoutManager
{
    public final int extraSpace;

    public ExtraLayoutSpaceLinearLayoutManager(Context context, int orientation, int extraSpace)
    {
        super(context, orientation, false);
        this.extraSpace = extraSpace;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state)
    {
        // The configured space is a floor. The larger default extra space, for example during a
        // smooth scroll, is still used when it is larger.
        return Math.max(super.getExtraLayoutSpace(state), extraSpace);
    }
}
