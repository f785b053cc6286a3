package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that fits its image into the view and can zoom it about a point. Subclasses hear when
 * the layout or the image changes.
 */
public class OverlayView extends ImageView {
    public final Matrix fitMatrix = new Matrix();
    public final Matrix zoomMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final float[] values = new float[9];
    public final Zoomer zoomer = new Zoomer();

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public void onLayoutChanged() {
    }

    public void onDrawableChanged(Drawable drawable) {
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set the image before this class's fields exist
        if (zoomer != null) {
            onDrawableChanged(drawable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateMatrix();
            onLayoutChanged();
        }
    }

    /** The zoom on top of the fitted image; 1 when not zoomed. */
    public final float getCurrentScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public final void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            fitMatrix.reset();
        } else {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            fitMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    public final class Zoomer {
        public ValueAnimator animator;

        /** The view point shown at the middle of the view. */
        public final PointF getCenter() {
            return new PointF(getWidth() / 2f, getHeight() / 2f);
        }

        /** Zooms to scale (1 = fitted) about the view point x, y over duration ms. */
        public final void zoomTo(float scale, final float x, final float y, long duration) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(getCurrentScale(), scale);
            animator.setDuration(duration);
            animator.addUpdateListener(animation -> {
                float next = (Float) animation.getAnimatedValue();
                float factor = next / getCurrentScale();
                zoomMatrix.postScale(factor, factor, x, y);
                if (next == 1f) {
                    zoomMatrix.reset();
                }
                updateMatrix();
            });
            animator.start();
        }
    }
}
