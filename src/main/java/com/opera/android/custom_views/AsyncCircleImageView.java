package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import unnamed.CircleImageFactory;

/**
 * An AsyncImageView that shows its images as circles.
 */
public class AsyncCircleImageView extends AsyncImageView {
	/**
	 * Creates circular drawables.
	 */
    public static final DrawableFactory CIRCLE_FACTORY = CircleImageFactory.INSTANCE;

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setFactory needs the application's executor, so the layout editor keeps the default
        // factory.
        if (!isInEditMode()) {
            setFactory(CIRCLE_FACTORY);
        }
    }

    /**
     * Center-crops to a square first, so the circle is not an ellipse. For 300x200 the crop is
     * 200x200 at left 50, top 0.
     */
    public static Drawable createCircleDrawable(Context context, Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
	    if (w != h) {
			int targetSize = Math.min(w, h);
			int targetLeft = (w - targetSize) / 2;
			int targetTop = (h - targetSize) / 2;

		    bitmap = Bitmap.createBitmap(bitmap, targetLeft, targetTop,
		                                       targetSize, targetSize);
	    }
	    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
	    // Circular: the corner radius is half the shorter side, which turns the rounded rectangle
	    // into a full circle.
	    drawable.setCircular(true);
		drawable.invalidateSelf();
		return drawable;
    }
}
