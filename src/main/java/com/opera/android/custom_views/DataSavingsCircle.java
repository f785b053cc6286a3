/*
 * Draws a ring split into an accent-colored progress arc and a background arc, with narrow
 * transparent gaps cut at the top and at the end of the progress. Progress is a fraction of a full
 * turn, drawn clockwise from the top. Drawing goes to an offscreen bitmap that matches the view
 * size and is released while the view is hidden. Colors come from the theme manager and are
 * reloaded on both theme callbacks.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.BitmapUtils;
import androidx.core.content.ContextCompat;
import unnamed.ViewUtils;

public class DataSavingsCircle extends View implements OperaThemeManager.ThemeListener {

    public Canvas bufferCanvas;
    public Bitmap buffer;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fraction of the ring; for example, 0.25 fills 90 degrees.
     */
    public float progress;
    public final float thickness;
    public int progressColor;
    public int backgroundColor;

    /**
     * For example, a thickness of 10 px gives 7 px gaps.
     */
    public final float seamWidth;

    public final RectF arcBounds = new RectF();
    public final Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public DataSavingsCircle(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        updateColors(context);

        thickness = getResources().getDimension(R.dimen.data_savings_circle_thickness);
        seamWidth = thickness * 0.7f;
    }

    public void setProgress(float value) {
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
    }

    public final void updateColors(Context context) {
        // The layout preview uses fixed colors and does not read the theme manager.
        if (isInEditMode()) {
            backgroundColor = Color.RED;
            progressColor = Color.GREEN;
            return;
        }
        // Dark theme or private mode picks a light translucent background; otherwise a dark one is
        // used.
        if (OperaThemeManager.isDarkThemeSelected() || OperaThemeManager.privateMode) {
            backgroundColor = ContextCompat.getColor(context, R.color.white_23);
        } else {
            backgroundColor = ContextCompat.getColor(context, R.color.black_12);
        }
        progressColor = OperaThemeManager.accentColor;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onDarkThemeChanged(boolean isChangedTheme) {
        updateColors(getContext());
        invalidate();
    }

    @Override
    public void onThemeRefresh() {
        updateColors(getContext());
        invalidate();
    }

    // Draws into an offscreen bitmap so that the seams at both arc ends can be cleared
    // with a CLEAR transfer mode before the result is copied to the view's canvas.
    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The seam lines run a full minSize from the center, which reaches past the ring in a
        // square view.
        float minSize = Math.min(width, height);
        float cx = width / 2f;
        float cy = height / 2f;
        float angle = 360 * progress;
        float halfThickness = thickness / 2f;

        // The buffer is created at the current view size. If allocation fails, nothing is
        // drawn this frame.
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            if (buffer != null) {
                // The canvas reference is dropped before recycling, so it never points at a
                // recycled bitmap.
                bufferCanvas = null;
                buffer.recycle();
            }
            buffer = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (buffer == null) {
                return;
            }
            bufferCanvas = new Canvas(buffer);
        }

        // Cleared on every frame; otherwise the previous arcs and seams would remain.
        buffer.eraseColor(Color.TRANSPARENT);

        // Keep the stroke of the arcs inside the view bounds.
        arcBounds.set(halfThickness + 1, halfThickness + 1, width - halfThickness - 1,
                height - halfThickness - 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(thickness);

        paint.setColor(progressColor);
        // For example, progress 0.25 draws 90 degrees of progress from the top and 270 degrees of
        // background starting at three o'clock.
        bufferCanvas.drawArc(arcBounds, -90, angle, false, paint);
        paint.setColor(backgroundColor);
        bufferCanvas.drawArc(arcBounds, -90 + angle, 360 - angle, false, paint);

        paint.setStrokeWidth(seamWidth);
        // CLEAR erases the buffer pixels under each line, cutting a gap at the start of the ring
        // and at the end of the progress.
        paint.setXfermode(clearMode);
        bufferCanvas.drawLine(cx, cy, cx + minSize * (float) Math.cos(Math.PI * -90 / 180f),
            cy + minSize * (float) Math.sin(Math.PI * -90 / 180f), paint);
        bufferCanvas.drawLine(cx, cy, cx + minSize * (float) Math.cos(Math.PI * (-90 + angle) / 180f),
            cy + minSize * (float) Math.sin(Math.PI * (-90 + angle) / 180f), paint);
        // Reset so the next frame's arcs paint normally.
        paint.setXfermode(null);

        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Release the offscreen bitmap while the view is not visible; it is recreated on the next draw.
        if (buffer != null && !ViewUtils.isVisibleInHierarchy(this)) {
            bufferCanvas = null;
            buffer.recycle();
            buffer = null;
        }
    }
}
