/*
 * Draws the image drawable clipped to a circle, with an optional colored circle behind it.
 * `onMeasure` forces a square size and derives both radii from the largest padding value. `onDraw`
 * gets a bitmap, either straight from a `BitmapDrawable` or by rendering any other drawable into a
 * reused `cachedBitmap`. It then scales the bitmap so its shorter side fills the circle's
 * diameter, centers it with the shader matrix, and paints it through a `BitmapShader` that is
 * reused for as long as the bitmap stays the same.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.Collections;

import unnamed.BitmapUtils;

/**
 * Circular image view
 */
public class CircleImageView extends StylingImageView {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix shaderMatrix = new Matrix();

    public int imageRadius, outerRadius, borderWidth;
    public BitmapShader shader;
    public Bitmap shaderBitmap;
    public Bitmap cachedBitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        Bitmap b = null;
        if (d instanceof BitmapDrawable) {
            b = ((BitmapDrawable) d).getBitmap();
        } else {
            int srcWidth = d.getIntrinsicWidth();
            int srcHeight = d.getIntrinsicHeight();

            // The cached bitmap is reused across draws and is recycled only when the drawable's
            // intrinsic size changes.
            if (cachedBitmap != null &&
                (cachedBitmap.getWidth() != srcWidth || cachedBitmap.getHeight() != srcHeight)) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }

            if (cachedBitmap == null) {
                cachedBitmap = BitmapUtils.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
                // Allocation can fail, and then nothing is drawn for this frame.
                if (cachedBitmap == null) {
                    return;
                }
            }

            b = cachedBitmap;
            // The bitmap is cleared first so that pixels from the previous frame do not show
            // through transparent areas.
            b.eraseColor(Color.TRANSPARENT);
            Canvas c = new Canvas(b);
            d.setBounds(0, 0, srcWidth, srcHeight);
            d.draw(c);
        }

        if (b == null) {
            return;
        }

        int smallerDimension = Math.min(b.getWidth(), b.getHeight());

        // Scale the source so its shorter side fills the circle diameter
        float radiusScale = 2f * imageRadius / Math.max(smallerDimension, 1);

        // Prepare the shader and the paint.
        shaderMatrix.setScale(radiusScale, radiusScale);

        // Example: with `imageRadius` 40 and a 200x100 bitmap, the scale is 0.8, giving 160x80. In
        // a 100px view, dx is -60, so the image moves 30 px left and its middle lines up with the
        // circle.
        float dx = getMeasuredWidth() - b.getWidth() * radiusScale;
        float dy = getMeasuredHeight() - b.getHeight() * radiusScale;
        shaderMatrix.postTranslate(dx / 2, dy / 2);

        // A `BitmapShader` is tied to one bitmap, so it is rebuilt whenever a different bitmap
        // comes in.
        if (shader != null && shaderBitmap != b) {
            shader = null;
            shaderBitmap = null;
        }
        if (shader == null) {
            shader = new BitmapShader(b, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
            shaderBitmap = b;
        }
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);

        // Draw the background circle and the image.
        canvas.drawCircle(outerRadius, outerRadius, outerRadius, backgroundPaint);
        // Its center, `imageRadius` plus `borderWidth`, equals `outerRadius`, so both circles
        // share a center and the border ring shows the background color.
        canvas.drawCircle(imageRadius + borderWidth, imageRadius + borderWidth, imageRadius, imagePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int minSize = Math.min(measuredWidth, measuredHeight);

        // The widest padding on any side becomes the ring width. Example: a 100px size with
        // paddings of 4 and 6 gives a border of 6, an image radius of 44 and an outer radius of
        // 50.
        borderWidth = Collections.max(Arrays.asList(
            getPaddingTop(),
            getPaddingRight(),
            getPaddingBottom(),
            getPaddingLeft()
        ));

        imageRadius = minSize / 2 - borderWidth;
        outerRadius = minSize / 2;

        // We are creating a circle anyway, so width and height must always be the same
        setMeasuredDimension(minSize, minSize);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the circle behind the image takes this color; the view's own background is left
        // unchanged.
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter goes on the image paint rather than the drawable, because the image is
        // painted through this paint's shader.
        imagePaint.setColorFilter(cf);
        invalidate();
    }
}
