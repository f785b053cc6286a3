package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ExtraClickable;

/**
 * The ImageView with extra click listener that is called in addition to the default click action.
 */
public class ExtraClickImageView extends AsyncImageView implements ExtraClickable {
    public OnClickListener clickListener;

    /**
     * Creates the view from code.
     *
     * @param context Application context.
     */
    public ExtraClickImageView(Context context) {
        super(context, null);
    }

    /**
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public ExtraClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setExtraClickListener(OnClickListener listener) {
        // Only one extra listener is kept. Passing null removes it.
        this.clickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            // This runs before the regular click handling of the image view.
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
