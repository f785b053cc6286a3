/*
 * Card that holds a dialog. Unless its parent fixes the width, it picks its own width from a
 * maximum and the screen width less margins. A touch that starts outside the card area dismisses
 * the attached dialog fragment once, then drops the reference.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

public class OperaDialogView extends CardView {
    public UiDialogFragment dialogFragment;
    /**
     * Read from android:maxWidth, falling back to the opera_dialog_max_width dimension.
     */
    public int maxWidth;

    public OperaDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.maxWidth});
        maxWidth = a.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.opera_dialog_max_width));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // The side margin is reduced by the card's inset on that side, never below 0: a margin
            // of 40 with an inset of 10 leaves 30.
            int hMargin = Math.max(0, getResources().getDimensionPixelSize(R.dimen.opera_dialog_horizontal_margin) - getLeftInset());
            int endMargin = Math.max(0, getResources().getDimensionPixelSize(R.dimen.opera_dialog_horizontal_margin) - getRightInset());
            int screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getConfiguration().screenWidthDp, getResources().getDisplayMetrics());

            // With maxWidth 900, a screen 1080px wide and 30px margins, min(900, 1020) gives 900.
            int width = Math.min(maxWidth, screenWidth - hMargin - endMargin);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the start of a gesture counts, and only while a fragment is attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN && dialogFragment != null) {
            if (isOutsideCard((int) event.getX(), (int) event.getY())) {
                dialogFragment.onDismiss(dialogFragment);
                // Clearing the reference means later touches outside the card do not dismiss
                // again.
                dialogFragment = null;
            }
        }
        // Returning false means this view never claims the touch stream.
        return false;
    }

    /** Whether the point (in this view's coordinates) lies outside the card, e.g. on its shadow. */
    public boolean isOutsideCard(int x, int y) {
        return x < shadowInsets.left || x >= getWidth() - shadowInsets.right
                || y < shadowInsets.top || y >= getHeight() - shadowInsets.bottom;
    }
}
