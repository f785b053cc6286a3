/*
 * Dialog title whose height depends on whether it has text. With text, its minimum height is a
 * configurable titleHeight; with empty or null text, onMeasure forces the height to an exact
 * collapsed value.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;

public class OperaDialogTitle extends StylingTextView {

    public int titleHeight;

    public OperaDialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styled attributes sets the title height; without it, the
        // dialog_title_height dimension is used.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaDialogTitle);
        titleHeight = a.getDimensionPixelSize(
                0,
                getResources().getDimensionPixelSize(R.dimen.dialog_title_height));

        a.recycle();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return TextUtils.isEmpty(getText()) ? super.getSuggestedMinimumHeight() : titleHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (TextUtils.isEmpty(getText())) {
            // An EXACTLY spec overrides any height the parent offered, so an empty title always
            // takes this collapsed size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.dialog_title_collapsed_height),
                MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
