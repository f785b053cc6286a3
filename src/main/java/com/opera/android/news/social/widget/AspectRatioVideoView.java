/*
 * A VideoView whose measured size follows a width-to-height ratio. The dimension left as 0 or
 * WRAP_CONTENT in the layout params is derived from the other, with height checked first.
 * updateAspectRatio sets the ratio from the media's dimensions and requests a new layout.
 * loadImageUrl replaces the preview image.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AspectRatioVideoView extends VideoView {
    
    public float aspectRatio;
    public AspectRatioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when previewImage is null; otherwise it clears the current image before
     * starting the new load.
     */
    public void loadImageUrl(String url) {
        if (previewImage != null) {
            previewImage.clearImage();
            previewImage.loadImage(url, 4096, null);
        }
    }

    /**
     * Uses float division: for example, 1080 by 1920 gives 0.5625. With minimumAspectRatio 0.75,
     * the ratio is raised to 0.75, so a given width gets a height of width / 0.75 instead of width
     * / 0.5625. A minimum of 0 leaves the ratio as computed. requestLayout makes onMeasure run
     * again with the new value.
     */
    public void updateAspectRatio(int width, int height, float minimumAspectRatio) {
        this.aspectRatio = (float) width / height;
        if (aspectRatio < minimumAspectRatio && minimumAspectRatio != 0)
            aspectRatio = minimumAspectRatio;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // aspectRatio is 0 until updateAspectRatio runs, and until then the view measures as a
        // plain VideoView.
        if (aspectRatio == 0 || getLayoutParams() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (getLayoutParams().height == 0 || getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int availableWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - paddingHorizontal);
                // For example, a 720px width with no padding and ratio 0.75 gives a height of 960,
                // before resolveSize fits it to the parent's height spec.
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
