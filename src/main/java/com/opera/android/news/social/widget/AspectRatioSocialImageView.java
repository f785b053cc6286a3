/*
 * Sizes an AsyncImageView so that its content box keeps the width-to-height ratio in aspectRatio.
 * Whichever dimension the layout params leave as 0 or WRAP_CONTENT is derived from the other. When
 * aspectRatio is 0 or there are no layout params, it measures like the base view.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.AsyncImageView;

public class AspectRatioSocialImageView extends AsyncImageView {

    /**
     * Width divided by height of the area inside the padding; 0 turns the ratio logic off.
     */
    public float aspectRatio;

    public AspectRatioSocialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        if (aspectRatio == 0 || getLayoutParams() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Height is checked first, so when both dimensions are 0 or WRAP_CONTENT, the height
            // follows the width. For example, a 1080px width spec with no padding and aspectRatio
            // 1.5 gives a height of 720. resolveSize then fits that to the parent's height spec,
            // and the result is forced as EXACTLY.
            if (getLayoutParams().height == 0 || getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int availableWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - paddingHorizontal);
                int newHeight = (int) (availableWidth / aspectRatio + paddingVertical);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(newHeight, heightMeasureSpec), MeasureSpec.EXACTLY);
            } else if (getLayoutParams().width == 0 || getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT){
                int availableHeight = (View.MeasureSpec.getSize(heightMeasureSpec) - paddingVertical);
                int newWidth = (int) (availableHeight * aspectRatio + paddingHorizontal);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(newWidth, widthMeasureSpec), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
