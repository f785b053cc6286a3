/*
 * Linear layout that can add the private_mode attribute to its drawable state, so state-list
 * drawables and colors react to it. setPrivateMode passes the new mode to each direct child that
 * implements VisibilityListener through onVisibilityChanged2.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

import unnamed.VisibilityListener;

public class PrivateLinearLayout extends LayoutDirectionLinearLayout implements VisibilityListener
{

public PrivateLinearLayout(Context ctx, AttributeSet attrs)
{
    super(ctx,attrs);
}

public PrivateLinearLayout(Context ctx, AttributeSet attrs, int defStyle)
{
    super(ctx,attrs);
}

@Override
public void onVisibilityChanged2(boolean visible)
{
}

public void setPrivateMode(boolean enabled)
{
    refreshDrawableState();
    privateMode = enabled;
    refreshDrawableState();
    for(int i = 0; i < getChildCount(); i++)
    {
        View view = getChildAt(i);
        if(view instanceof VisibilityListener)
        {
            ((VisibilityListener)view).onVisibilityChanged2(enabled);
        }
    }

}

@Override
public int[] onCreateDrawableState(int len) {
    // Reserves room for the extra attribute, and mergeDrawableStates writes it into the array
    // returned by super.
    if(privateMode) {
        int[] state = super.onCreateDrawableState(len + privateModeAttrs.length);
        mergeDrawableStates(state, privateModeAttrs);
        return state;
    }
    return super.onCreateDrawableState(len);
}


public static final int privateModeAttrs[] =

        {
                R.attr.private_mode
        };
/**
 * Read by onCreateDrawableState. Change it through setPrivateMode so the drawable state is
 * rebuilt.
 */
public boolean privateMode;
}
