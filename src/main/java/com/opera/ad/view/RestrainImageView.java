package com.opera.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.StyleableAttrs;

public class RestrainImageView extends ImageView {

    /**
     * Width-to-height ratio; a negative value means normal measuring.
     */
    public float restrainRate = -1;

    public RestrainImageView(Context context, AttributeSet set) {
        this(context, set, -1);
    }

    public RestrainImageView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(set, StyleableAttrs.RestrainImageView);
        restrainRate = typedArray.getFloat(StyleableAttrs.RestrainImageView_restrainRate, -1.0f);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (restrainRate < 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Height is width divided by the rate, e.g. 600 px at rate 1.5 gives 400 px. The width
        // is the size taken from the width spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (MeasureSpec.getSize(widthMeasureSpec) / restrainRate));
    }
}
