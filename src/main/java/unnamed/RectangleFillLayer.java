package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Lottie layer that fills a solid-colored rectangle sized by the layer model. draw merges the
 * color's own alpha, the transform opacity and the parent alpha into one paint alpha, maps the
 * four corners through the parent matrix and fills the resulting path. getBounds reports that
 * rectangle mapped through the inherited boundsMatrix, and a color filter set via addValueCallback
 * is applied on each draw.
 */
public class RectangleFillLayer extends ContentLayerHost {
    public final RectF bounds = new RectF();
    public final Paint fillPaint = new XfermodePaint();
    /**
     * Scratch buffer for four corners as x,y pairs, reused on every draw instead of allocating.
     */
    public final float[] points = new float[8];
    public final Path path = new Path();

    public Animatable<ColorFilter, ColorFilter> colorFilterAnimation;
    public final LayerModel layerModel;

    public RectangleFillLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        this.layerModel = layerModel;
        // Starts transparent; draw sets the real alpha before each fill.
        fillPaint.setAlpha(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(layerModel.solidColor);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        bounds.set(0, 0, layerModel.solidWidth, layerModel.solidHeight);
        // Runs after super.getBounds, and outBounds is then overwritten with just this mapped
        // rectangle.
        boundsMatrix.mapRect(bounds);
        outBounds.set(bounds);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        transform.applyValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            // A null callback drops the animation, so later draws stop setting a filter on the
            // paint.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframe<>(callback, null);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(layerModel.solidColor);
        // A color with zero alpha draws nothing, skipping opacity and path work.
        if (alpha == 0) {
            return;
        }
        Animatable<Integer, Integer> opacity = transform.opacity;
        float opacityPercentage =
            opacity == null ? 100 : opacity.getValue();

        // Example: color alpha 255, opacity 50 and parentAlpha 255 give 255 × 0.5 × 1 = 127.5,
        // truncated to 127.
        int finalAlphaPercentage = (int) ((alpha / 255f * opacityPercentage / 100f) * (parentAlpha / 255f) * 255);
        fillPaint.setAlpha(finalAlphaPercentage);

        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Truncation can reach 0 even with positive inputs: color alpha 1 at 50 percent opacity
        // gives 0.5, cast to 0, so nothing is drawn.
        if (finalAlphaPercentage > 0) {
            float[] points = this.points;
            points[0] = 0;
            points[1] = 0;

            points[2] = layerModel.solidWidth;
            points[3] = 0;

            points[4] = layerModel.solidWidth;
            points[5] = layerModel.solidHeight;

            points[6] = 0;
            points[7] = layerModel.solidHeight;

            // Mapping the corners rather than a rect keeps rotation and skew, so the filled path
            // can be any quadrilateral.
            parentMatrix.mapPoints(points);

            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();

            canvas.drawPath(path, fillPaint);
        }
    }
}
