/*
 * Shows loaded images center-cropped to a square with rounded corners, using a radius from a
 * styled dimension. The constructor installs a RoundedSquareFactory as the drawable factory. Each
 * bitmap is cropped, and its corner radius is rescaled from view pixels to bitmap pixels using the
 * view's measured size when the drawable is created.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import unnamed.AsyncImageHelper;
import unnamed.StyleableAttrs;

public final class AsyncRoundedSquareImageView extends AsyncImageView {

    /**
     * An inner class, so createDrawable can read the enclosing view's measured size.
     */
    public final class RoundedSquareFactory implements DrawableFactory {

        public final float radius;

        public RoundedSquareFactory(float radius) {
            this.radius = radius;
        }

        @Override
        public Drawable createDrawable(Context context, Bitmap bitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Crops the centered square: a 300 x 200 bitmap becomes 200 x 200 starting at x = 50.
            if (w != h) {
                int targetSize = Math.min(w, h);
                int targetLeft = (w - targetSize) / 2;
                int targetTop = (h - targetSize) / 2;

                bitmap = Bitmap.createBitmap(bitmap, targetLeft, targetTop, targetSize, targetSize);
                w = targetSize;
            }

            int viewSize = Math.min(AsyncRoundedSquareImageView.this.getMeasuredWidth(), AsyncRoundedSquareImageView.this.getMeasuredHeight());
            float scaledRadius;
            if (viewSize != 0) {
                // The radius is given in view pixels but drawn in bitmap pixels: radius 8 on a
                // 200-pixel bitmap in a 100-pixel view becomes 16. Before measuring, viewSize is 0
                // and the radius is used as is.
                scaledRadius = radius * w / viewSize;
            } else {
                scaledRadius = radius;
            }

            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            drawable.setCornerRadius(scaledRadius);
            drawable.getPaint().setAntiAlias(true);
            drawable.invalidateSelf();

            return drawable;
        }

        @Override
        public boolean isRoundingSupported() {
            return AsyncImageHelper.isAnimationEnabled(this);
        }
    }

    public AsyncRoundedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, StyleableAttrs.AsyncRoundedSquareImageView, 0, 0
        );

        // Edit mode keeps the default factory; a missing attribute gives radius 0, meaning square
        // corners.
        if (!isInEditMode()) {
            setFactory(new RoundedSquareFactory(typedArray.getDimension(0, 0)));
        }

        typedArray.recycle();
    }
}
