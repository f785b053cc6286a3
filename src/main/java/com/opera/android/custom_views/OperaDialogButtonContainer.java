/*
 * Arranges dialog buttons either side by side in one row or stacked vertically, one per
 * fixed-height slot. onMeasure picks the mode and stores it with the row width in mIsStacked and
 * mTotalWidth; onLayout then reads both fields, so a layout pass depends on the measure pass
 * before it. A row is right-aligned in left-to-right layouts. Stacked or right-to-left layouts
 * place children from last to first, and the text gravity is switched to suit each mode.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class OperaDialogButtonContainer extends ViewGroup {

    /**
     * In row mode, the visible buttons' widths plus one spacing between each pair; when stacked,
     * the width inside the padding.
     */
    public int mTotalWidth;
    /**
     * Written only by onMeasure and read by onLayout; a measure pass must run first for the layout
     * to match.
     */
    public boolean mIsStacked;

    public OperaDialogButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Only TextView children are changed, GONE ones included; other views are skipped.
     */
    public final void setTextGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setGravity(gravity);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Stacked or right-to-left, the last child is placed first: it lands on top of the stack,
        // or at the left of a right-to-left row.
        boolean reverseFocusOrder = mIsStacked || rtl;

        Resources res = getResources();
        // The row height inside the padding, used only to centre each button vertically in row
        // mode.
        int availableHeight = res.getDimensionPixelSize(R.dimen.dialog_button_container_height) -
                getPaddingTop() - getPaddingBottom();
        int stackedHeight = res.getDimensionPixelSize(R.dimen.dialog_button_container_stack_height);
        int hSpace = res.getDimensionPixelSize(R.dimen.opera_dialog_button_spacing);

        // A left-to-right row ends at the right padding: with width 1000, right padding 24 and
        // mTotalWidth 516, the first button starts at x = 460.
        int currentX = (mIsStacked || rtl ? getPaddingLeft() :
                        getWidth() - getPaddingRight() - mTotalWidth);
        int currentY = getPaddingTop();
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(reverseFocusOrder ? getChildCount() - 1 - i : i);

            if (child.getVisibility() == GONE)
                continue;

            // With availableHeight 48 and a 36px child, the child sits 6px below currentY; stacked
            // children get no offset.
            int childTopPadding = (!mIsStacked ? (availableHeight - child.getMeasuredHeight()) / 2 : 0);
            int top = currentY + childTopPadding;
            child.layout(currentX, top,
                         currentX + child.getMeasuredWidth(),
                         top + child.getMeasuredHeight());

            // The stack advances by the fixed slot height, which equals each child's height
            // because onMeasure measured every child exactly to it.
            if (mIsStacked) {
                currentY += stackedHeight;
            } else {
                currentX += child.getMeasuredWidth() + hSpace;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int numButtons = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i).getVisibility() != GONE) {
                ++numButtons;
            }
        }
        Resources res = getResources();
        // With no visible buttons the container collapses to a 1px width and a fixed collapsed
        // height.
        if (numButtons == 0) {
            setMeasuredDimension(
                    1,
                    res.getDimensionPixelSize(R.dimen.dialog_button_container_collapsed_height));
            return;
        }

        // Measure the children first so their natural widths can decide between row and stack.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int hSpace = res.getDimensionPixelSize(R.dimen.opera_dialog_button_spacing);

        int availableSpace = measuredWidth - getPaddingLeft() - getPaddingRight();
        // With width 1000 and spacing 16, the limit is (1000 - 48) / 2 = 476, so a single button
        // wider than 476 forces stacking.
        int maxWidth = (MeasureSpec.getSize(widthMeasureSpec) - hSpace * 3) / 2;

        mIsStacked = false;
        mTotalWidth = 0;

        // Determine if all buttons can fit in a row.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            if (child.getMeasuredWidth() > maxWidth) {
                mIsStacked = true;
                break;
            }

            // Spacing is added only between buttons, never before the first one.
            if (mTotalWidth != 0) {
                mTotalWidth += hSpace;
            }
            mTotalWidth += child.getMeasuredWidth();
        }

        // Buttons 200 and 300 wide give 200 + 16 + 300 = 516. That stays a row if the 952px inner
        // width (1000 minus 24 + 24 padding) holds it.
        if (mIsStacked || mTotalWidth > availableSpace) {
            // Stack buttons vertically.
            mIsStacked = true;
            mTotalWidth = availableSpace;

            int stackedHeight = res.getDimensionPixelSize(R.dimen.dialog_button_container_stack_height);

            // Set text gravity.
            setTextGravity(Gravity.CENTER_VERTICAL | (rtl ? Gravity.LEFT : Gravity.RIGHT));

            // Set fixed dimensions on child views.
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;
                // Every stacked button is forced to the full inner width and the slot height,
                // whatever its natural size.
                child.measure(MeasureSpec.makeMeasureSpec(availableSpace, MeasureSpec.EXACTLY),
                              MeasureSpec.makeMeasureSpec(stackedHeight, MeasureSpec.EXACTLY));
            }

            // With three visible buttons, 48px slots and 8px top and bottom padding, the height is
            // 8 + 144 + 8 = 160.
            int measuredHeight = getPaddingTop() + stackedHeight * numButtons + getPaddingBottom();
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // All views will fit in a row. Set the height to the fixed height.
            int initialHeight = res.getDimensionPixelSize(R.dimen.dialog_button_container_height);

            // Set the text gravity to CENTER (in case it changed by the stacked layout).
            setTextGravity(Gravity.CENTER);

            // Use the full measured width and the fixed row height.
            setMeasuredDimension(measuredWidth, initialHeight);
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // The child order and the row start in onLayout depend on the layout direction, so a
        // change needs a new layout.
        requestLayout();
    }
}
