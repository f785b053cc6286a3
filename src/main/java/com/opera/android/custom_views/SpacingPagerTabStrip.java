/*
 * Tab strip that, when a maximum content width is set and the measured width is larger, widens its
 * left and right padding so the tabs fill a centered band of that width. onMeasure remembers how
 * much padding it added in leftOffset and rightOffset and subtracts it on the next pass. The
 * padding from layout is therefore recovered before each recalculation instead of piling up.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerTabStrip;

import java.lang.reflect.Field;

import unnamed.StyleableAttrs;

/**
 * Class allow to set paddings for PagerTabStrip tabs
 */

public class SpacingPagerTabStrip extends PagerTabStrip {
    public int maxContentWidth = -1;
    public int leftOffset;
    public int rightOffset;

    public SpacingPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Sets PagerTabStrip's private int field "t" to 0 by reflection; a missing or
            // inaccessible field is ignored and the parent's value stays.
            Field field = PagerTabStrip.class.getDeclaredField("t");
            field.setAccessible(true);
            field.setInt(this, 0);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SpacingPagerTabStrip);
        // Attribute index 0 in pixels; if absent, -1 stays, which onMeasure treats as no limit.
        maxContentWidth = a.getDimensionPixelSize(0, maxContentWidth);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);

        int actualLeftPadding = getPaddingLeft() - leftOffset;
        int actualRightPadding = getPaddingRight() - rightOffset;

        int newLeftPadding = actualLeftPadding;
        int newRightPadding = actualRightPadding;

        // Example: spec 1000, max 600, original paddings left 10 and right 30 give diff 400, new
        // left 200 - 20 = 180 and new right 220, leaving exactly 600 for content.
        if (maxContentWidth > 0 && maxContentWidth < specWidth) {
            int diff = specWidth - maxContentWidth;
            newLeftPadding = diff / 2; //balancing paddings
            newLeftPadding -= actualRightPadding - actualLeftPadding; //decrease left padding because right padding too big for gravity center
            newRightPadding = diff - newLeftPadding;
        }

        // Saved so the next measure can strip the added padding and start again from the original
        // values.
        leftOffset = newLeftPadding - actualLeftPadding;
        rightOffset = newRightPadding - actualRightPadding;

        setPadding(newLeftPadding, getPaddingTop(), newRightPadding, getPaddingBottom());

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
