/*
 * RecyclerView whose height fits its content up to a cap in pixels set by an attribute.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.StyleableAttrs;

public class MaxHeightRecyclerView extends StylingRecyclerView {

  public int maxHeight = 0;

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MaxHeightScrollView);
    // getLayoutDimension also accepts match_parent and wrap_content, which are negative, so they
    // leave the cap off, as does the default 0.
    maxHeight = a.getLayoutDimension(0, maxHeight);
    a.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    if (maxHeight > 0) {
      // The parent's spec is replaced, not combined: e.g. maxHeight 300 under an exact 500 still
      // measures at most 300.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
