/*
 * ScrollView whose height fits its content up to a cap in pixels read from an attribute.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.StyleableAttrs;

public class MaxHeightScrollView extends ScrollView {

  public int maxHeight = 0;

  public MaxHeightScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MaxHeightScrollView);
    // match_parent and wrap_content come back negative and, like the default 0, leave the cap off.
    maxHeight = a.getLayoutDimension(0, maxHeight);
    a.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    if (maxHeight > 0) {
      // The parent's height spec is discarded: e.g. with maxHeight 400 and an exact 600 offered,
      // the view measures at most 400.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
