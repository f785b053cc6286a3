/*
 * Draws a stroke painted with a linear or radial gradient whose colors and end points animate over
 * time. The constructor creates keyframe animations for the color stops, the start point and the
 * end point. It registers this object as their listener and adds them to the layer so they advance
 * with it. draw looks up a shader cached under getGradientHash and builds one from the current
 * values on a miss. It then sets the shader on the paint and lets the base class draw. A
 * GRADIENT_COLOR value callback can override the colors through resolveColors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class GradientFill extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    /**
     * Shader caches keyed by the quantized progress hash; the SparseMaps start with a capacity of
     * 10.
     */
    public final SparseMap<LinearGradient> linearGradientCache = new SparseMap<>(10);
    public final SparseMap<RadialGradient> radialGradientCache = new SparseMap<>(10);
    public final RectF boundsRect = new RectF();
    public final GradientType gradientType;
    public final int cacheSteps;
    public final BaseKeyframeAnimation<ColorStops, ColorStops> colorStops;
    public final BaseKeyframeAnimation<PointF, PointF> startPoint;
    public final BaseKeyframeAnimation<PointF, PointF> endPoint;
    public StaticKeyframe colorCallback;

    public GradientFill(LottieDrawable lottieDrawable, ContentLayerHost layer, GradientDefinition fill) {
        super(lottieDrawable, layer, fill.opacity.createAnimation(), fill.width.createAnimation(), fill.dashes, fill.alpha, fill.lineWidth, fill.offset, fill.miterLimit);
        this.name = fill.name;
        this.gradientType = fill.gradientType;
        this.hidden = fill.hidden;
        // The number of steps that each progress value is rounded into; for example, a duration of
        // 3200 gives 100 steps, so progress 0.504 becomes bucket 50.
        this.cacheSteps = (int) (lottieDrawable.composition.getDuration() / 32.0F);
        BaseKeyframeAnimation<ColorStops, ColorStops> colorStops = fill.colorStops.createAnimation();
        this.colorStops = colorStops;
        colorStops.listeners.add(this);
        layer.addAnimation(colorStops);
        BaseKeyframeAnimation<PointF, PointF> startPoint = fill.startPoint.createAnimation();
        this.startPoint = startPoint;
        startPoint.listeners.add(this);
        layer.addAnimation(startPoint);
        BaseKeyframeAnimation<PointF, PointF> endPoint = fill.endPoint.createAnimation();
        this.endPoint = endPoint;
        endPoint.listeners.add(this);
        layer.addAnimation(endPoint);
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Returns the input unchanged when there is no color callback. Otherwise it copies the
     * callback's colors, overwriting the given array in place when the lengths match and
     * allocating a new array when they differ.
     */
    public final int[] resolveColors(int[] colors) {
        if (this.colorCallback != null) {
            Integer[] callbackColors = (Integer[]) this.colorCallback.getValue();
            int length = colors.length;
            int i;
            if (length == callbackColors.length) {
                for (i = 0; i < colors.length; ++i) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];

                for (i = 0; i < callbackColors.length; ++i) {
                    colors[i] = callbackColors[i];
                }
            }
        }

        return colors;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            this.calculateBounds(this.boundsRect, parentMatrix, false);
            Shader shader;
            if (this.gradientType == GradientType.LINEAR) {
                // The key depends only on the three rounded progress values, so frames that fall
                // in the same buckets reuse one shader.
                int hash = this.getGradientHash();
                long hashLong = (long) hash;
                shader = this.linearGradientCache.get(hashLong);
                if (shader == null) {
                    PointF startPoint = this.startPoint.getValue();
                    PointF endPoint = this.endPoint.getValue();
                    ColorStops colorStops = this.colorStops.getValue();
                    int[] colors = this.resolveColors(colorStops.colors);
                    float[] positions = colorStops.positions;
                    shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, android.graphics.Shader.TileMode.CLAMP);
                    this.linearGradientCache.put(hashLong, (LinearGradient) shader);
                }
            } else {
                int gradientHash = this.getGradientHash();
                long hash = (long) gradientHash;
                shader = this.radialGradientCache.get(hash);
                if (shader == null) {
                    PointF startPoint = this.startPoint.getValue();
                    PointF endPoint = this.endPoint.getValue();
                    ColorStops colorStops = this.colorStops.getValue();
                    int[] colors = this.resolveColors(colorStops.colors);
                    float[] positions = colorStops.positions;
                    float x = startPoint.x;
                    float y = startPoint.y;
                    float endX = endPoint.x;
                    float endY = endPoint.y;
                    float x0 = endX - x;
                    float y0 = endY - y;
                    // The radius is the distance from the start point to the end point; for
                    // example, a start of (0,0) and an end of (3,4) give 5.
                    shader = new RadialGradient(x, y, (float) Math.hypot(x0, y0), colors, positions, android.graphics.Shader.TileMode.CLAMP);
                    this.radialGradientCache.put(hash, (RadialGradient) shader);
                }
            }

            // The local matrix is set on every draw because a cached shader may be reused under a
            // different parent matrix.
            shader.setLocalMatrix(parentMatrix);
            this.paint.setShader(shader);
            super.draw(canvas, parentMatrix, parentAlpha);
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only one color override keyframe exists at a time; the old one is removed from the layer
        // before a new one is added, and a null callback just clears the override.
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (this.colorCallback != null) {
                this.baseLayer.animations.remove((StaticKeyframe) this.colorCallback);
            }

            if (callback == null) {
                this.colorCallback = null;
            } else {
                this.colorCallback = new StaticKeyframe(callback, null);
                this.colorCallback.listeners.add(this);
                this.baseLayer.addAnimation((StaticKeyframe) this.colorCallback);
            }
        }
    }

    /**
     * Scales each progress by cacheSteps, rounds it, and folds every non-zero bucket into the key;
     * zero buckets are skipped, and the products wrap on int overflow. For example, with 100 steps
     * and progress 0.5, 0.25 and 0, the buckets are 50, 25 and 0, and the key is 527*50*31*25 =
     * 20421250. With every bucket at 0, the key stays 17.
     */
    public final int getGradientHash() {
        int startPointProgress = Math.round(this.startPoint.progress * (float) this.cacheSteps);
        int endPointProgress = Math.round(this.endPoint.progress * (float) this.cacheSteps);
        int colorStopsProgress = Math.round(this.colorStops.progress * (float) this.cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = 527 * startPointProgress;
        }

        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }

        if (colorStopsProgress != 0) {
            hash = hash * 31 * colorStopsProgress;
        }

        return hash;
    }
}
