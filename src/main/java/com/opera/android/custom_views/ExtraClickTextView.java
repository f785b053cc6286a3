package com.opera.android.custom_views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ExtraClickable;

/**
 * The text view with extra click listener that is called in addition to the default click action.
 * Optionally it only responds to touches over the text of its lines.
 */
public class ExtraClickTextView extends StylingTextView implements ExtraClickable {

    /**
     * Whether touches anywhere on the view are handled. If false, touches beside
     * the text of a line are ignored.
     */
    public boolean touchEverywhere = true;

    public OnClickListener clickListener;

    /**
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public ExtraClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setExtraClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEverywhere)
            return super.onTouchEvent(ev);
        // When the view has no text lines or no layout yet, the touch is not handled at all.
        final int linesOfArea = getLineCount();
        if (linesOfArea < 1) {
            return false;
        }
        final Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        final float y = ev.getY();
        int currentLine = -1;
        // A touch above the first line, or below the last one, leaves currentLine at -1. Such
        // touches get the default handling.
        if (y < layout.getLineTop(0)) {
            currentLine = -1;
        } else {
            for (int i = 0; i < linesOfArea; ++i) {
                if (y <= layout.getLineBottom(i)) {
                    currentLine = i;
                    break;
                }
            }
        }
        if (currentLine < 0) {
            return super.onTouchEvent(ev);
        }
        boolean pushable = false;
        final float x = ev.getX();
        final boolean isRTL = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRTL) {
            // In RTL the line's text is assumed to end at the right padding. For example, with
            // width 300, right padding 10 and line width 100, touches from x = 190 to x = 290
            // count.
            final float multilineRightShift = getRight() - getLeft() - getPaddingRight() - layout.getLineWidth(currentLine);
            pushable = x >= multilineRightShift && x <= getRight() - getLeft() - getPaddingRight();
        } else {
            // In LTR the text runs from the left padding across the line's width.
            pushable = x <= getPaddingLeft() + layout.getLineWidth(currentLine) && x >= getPaddingLeft();
        }
        if (pushable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
