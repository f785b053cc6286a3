/*
 * Strokes groups of path contents with one animated Paint, with optional dashes and trimming. The
 * constructor turns keyframe providers into animations, hands them to the layer host and
 * subscribes to them, so any value change invalidates the drawable. collectDiff must run before
 * getBounds and draw, because it splits the contents into PathGroups, each led by a trim path or
 * none. On every draw the current animation values set the paint's alpha, width, dash intervals
 * and color filter before each group is stroked. addValueCallback installs overrides for opacity,
 * width and color filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements Animatable.ValueChangedListener, CombinedSource, CanvasPathRenderer {
    /**
     * Reused by draw to measure both the whole combined path of a group and each content path on
     * its own.
     */
    public final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Scratch path that getBounds and draw rebuild from a group's paths, already transformed by
     * the matrix.
     */
    public final Path path = new Path();
    /**
     * Holds a transformed copy of one content path, so trimming never changes the content's own
     * path.
     */
    public final Path trimPathPath = new Path();
    public final RectF boundsRect = new RectF();
    /**
     * Stays null until a COLOR_FILTER callback is added, and draw applies a filter only while it
     * is set.
     */
    public Animatable<ColorFilter, ColorFilter> colorFilterAnimation;
    /**
     * Filled by collectDiff and read by getBounds and draw.
     */
    public final List<PathGroup> pathGroups = new ArrayList();
    /**
     * Set to stroke style in the constructor, while alpha, width, dash effect and filter are
     * overwritten on each draw.
     */
    public final Paint strokePaint = new XfermodePaint(1);
    public final LottieDrawable lottieDrawable;
    public final ContentLayerHost baseLayer;
    public final Animatable<?, Integer> opacityAnimation;
    public final Animatable<?, Float> widthAnimation;
    public final Animatable<?, Float> offsetAnimation;
    public final List<Animatable<?, Float>> dashLengthAnimations;
    /**
     * Same length as dashLengthAnimations, and refilled with scaled intervals on each draw so no
     * new array is needed per frame.
     */
    public final float[] dashPatternValues;

    /**
     * opacity, width and dashPattern must be non-null, while offset may be null.
     */
    public BaseStrokeContent(LottieDrawable lottieDrawable, ContentLayerHost layerModel, Paint.Cap cap, Paint.Join join, float miterLimit, IntegerKeyframeProvider opacity, FloatKeyframeAnimation2 width, List<FloatKeyframeAnimation2> dashPattern, FloatKeyframeAnimation2 offset) {
        this.lottieDrawable = lottieDrawable;
        this.baseLayer = layerModel;
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(cap);
        this.strokePaint.setStrokeJoin(join);
        this.strokePaint.setStrokeMiter(miterLimit);
        this.opacityAnimation = opacity.createAnimatableValue();
        this.widthAnimation = width.createAnimatableValue();
        // With no offset, draw uses a dash phase of 0.
        if (offset == null) {
            this.offsetAnimation = null;
        } else {
            this.offsetAnimation = offset.createAnimatableValue();
        }
        this.dashLengthAnimations = new ArrayList(dashPattern.size());
        this.dashPatternValues = new float[dashPattern.size()];
        for (int i2 = 0; i2 < dashPattern.size(); i2++) {
            this.dashLengthAnimations.add(dashPattern.get(i2).createAnimatableValue());
        }
        ContentLayerHost baseLayer2 = layerModel;
        baseLayer2.addAnimation(this.opacityAnimation);
        baseLayer2.addAnimation(this.widthAnimation);
        for (int i3 = 0; i3 < this.dashLengthAnimations.size(); i3++) {
            baseLayer2.addAnimation(this.dashLengthAnimations.get(i3));
        }
        Animatable<?, Float> animatable = this.offsetAnimation;
        if (animatable != null) {
            baseLayer2.addAnimation(animatable);
        }
        // Subscribing here routes every later change through onValueChanged, so frames redraw
        // without polling.
        this.opacityAnimation.listeners.add(this);
        this.widthAnimation.listeners.add(this);
        for (int i4 = 0; i4 < dashPattern.size(); i4++) {
            this.dashLengthAnimations.get(i4).listeners.add(this);
        }
        Animatable<?, Float> animatable2 = this.offsetAnimation;
        if (animatable2 != null) {
            animatable2.listeners.add(this);
        }
    }

    @Override
    public void onValueChanged() {
        // Fired by each subscribed animation, trim path and color filter animation.
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void collectDiff(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter) {
        // Only trim paths of type INDIVIDUALLY are taken into account, and other trim paths are
        // skipped like any non-Content item.
        ShapeTrimData.TrimPathType trimType = ShapeTrimData.TrimPathType.INDIVIDUALLY;
        TrimPathContent trimPathContent = null;
        // The backward scan overwrites on each match, so the earliest matching trim path in
        // contentsBefore wins; with matches at positions 1 and 3, position 3 is seen first and
        // position 1 last. That trim path trims the contents that no later trim path claims.
        for (int i2 = contentsBefore.size() - 1; i2 >= 0; i2--) {
            ChangeSource content = contentsBefore.get(i2);
            if ((content instanceof TrimPathContent) && ((TrimPathContent) content).type == trimType) {
                trimPathContent = (TrimPathContent) content;
            }
        }
        if (trimPathContent != null) {
            trimPathContent.listeners.add(this);
        }
        PathGroup currentPathGroup = null;
        // Walking backward, each matching trim path closes the open group and starts a new one,
        // and each Content joins the open group. For contentsAfter [A, T, B] the walk sees B
        // (group with the outer trim), then T (that group is stored and a T group opens), then A.
        // That gives pathGroups [{outer: B}, {T: A}]. Groups are appended and this method does not
        // clear the list.
        for (int i3 = contentsAfter.size() - 1; i3 >= 0; i3--) {
            ChangeSource content2 = contentsAfter.get(i3);
            if ((content2 instanceof TrimPathContent) && ((TrimPathContent) content2).type == trimType) {
                TrimPathContent trimPathContent2 = (TrimPathContent) content2;
                if (currentPathGroup != null) {
                    this.pathGroups.add(currentPathGroup);
                }
                currentPathGroup = new PathGroup(trimPathContent2);
                trimPathContent2.listeners.add(this);
            } else if (content2 instanceof Content) {
                if (currentPathGroup == null) {
                    currentPathGroup = new PathGroup(trimPathContent);
                }
                currentPathGroup.paths.add((Content) content2);
            }
        }
        if (currentPathGroup != null) {
            this.pathGroups.add(currentPathGroup);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int i, List<KeyPath> list, KeyPath keyPath2) {
        MathUtils.collectMatching(keyPath, i, list, keyPath2, this);
    }

    @Override
    public void getBounds(RectF rect, Matrix matrix, boolean applyTransformation) {
        this.path.reset();
        for (int i2 = 0; i2 < this.pathGroups.size(); i2++) {
            PathGroup pathGroup = this.pathGroups.get(i2);
            for (int i3 = 0; i3 < pathGroup.paths.size(); i3++) {
                this.path.addPath(pathGroup.paths.get(i3).getPath(), matrix);
            }
        }
        this.path.computeBounds(this.boundsRect, false);
        // Assumes the width animation is a FloatKeyframeAnimation.
        float currentValue = ((FloatKeyframeAnimation) this.widthAnimation).getCurrentValue();
        RectF rectF2 = this.boundsRect;
        float halfWidth = currentValue / 2.0f;
        rectF2.set(rectF2.left - halfWidth, rectF2.top - halfWidth, rectF2.right + halfWidth, rectF2.bottom + halfWidth);
        rect.set(this.boundsRect);
        rect.set(rect.left - 1.0f, rect.top - 1.0f, rect.right + 1.0f, rect.bottom + 1.0f);
        TraceUtils.endSection("");
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i) {
        boolean hasZeroScaleAxis;
        // Maps two fixed points through the matrix, using a scratch array from BezierUtils.points.
        // If their x or y values come out equal, the matrix collapses an axis and nothing is
        // drawn.
        float[] fArr = BezierUtils.points.get();
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        fArr[2] = 37394.73f;
        fArr[3] = 39575.234f;
        matrix.mapPoints(fArr);
        if (fArr[0] == fArr[2] || fArr[1] == fArr[3]) {
            hasZeroScaleAxis = true;
        } else {
            hasZeroScaleAxis = false;
        }
        if (hasZeroScaleAxis) {
            TraceUtils.endSection("");
            return;
        }
        IntegerKeyframeAnimation2 integerKeyframeAnimation = (IntegerKeyframeAnimation2) this.opacityAnimation;
        // Alpha is the parent alpha over 255, times the opacity percent over 100, times 255,
        // clamped to 0..255. With parent 128 and opacity 50: 128/255 × 50/100 × 255 = 64.
        this.strokePaint.setAlpha(MathUtils.clampInt((int) ((i / 255.0f) * ((float) integerKeyframeAnimation.getIntValue(integerKeyframeAnimation.getCurrentKeyframe(), integerKeyframeAnimation.getInterpolatedProgress())) / 100.0f * 255.0f), 0, 255));
        Paint paint = this.strokePaint;
        float currentValue = ((FloatKeyframeAnimation) this.widthAnimation).getCurrentValue();
        // The width is scaled by the matrix scale, and a result of zero or less ends the draw with
        // nothing painted.
        paint.setStrokeWidth(BezierUtils.getScale(matrix) * currentValue);
        if (this.strokePaint.getStrokeWidth() <= 0.0f) {
            TraceUtils.endSection("");
            return;
        }
        // Without a dash pattern, the paint's path effect is left as it is.
        if (this.dashLengthAnimations.isEmpty()) {
            TraceUtils.endSection("");
        } else {
            float g2 = BezierUtils.getScale(matrix);
            for (int i2 = 0; i2 < this.dashLengthAnimations.size(); i2++) {
                this.dashPatternValues[i2] = this.dashLengthAnimations.get(i2).getValue().floatValue();
                // Even indices are DashPathEffect "on" lengths with a floor of 1, odd ones are
                // gaps with a floor of 0.1, and both are then scaled. For [0.5, 0, 4] at scale 2:
                // [1, 0.1, 4] becomes [2, 0.2, 8].
                if (i2 % 2 == 0) {
                    float[] fArr2 = this.dashPatternValues;
                    if (fArr2[i2] < 1.0f) {
                        fArr2[i2] = 1.0f;
                    }
                } else {
                    float[] fArr3 = this.dashPatternValues;
                    if (fArr3[i2] < 0.1f) {
                        fArr3[i2] = 0.1f;
                    }
                }
                float[] fArr4 = this.dashPatternValues;
                fArr4[i2] = fArr4[i2] * g2;
            }
            Animatable<?, Float> animatable = this.offsetAnimation;
            // The dash phase is the offset times the scale, or 0 when there is no offset
            // animation.
            float floatValue = animatable == null ? 0.0f : animatable.getValue().floatValue() * g2;
            this.strokePaint.setPathEffect(new DashPathEffect(this.dashPatternValues, floatValue));
            TraceUtils.endSection("");
        }
        Animatable<ColorFilter, ColorFilter> animatable2 = this.colorFilterAnimation;
        if (animatable2 != null) {
            this.strokePaint.setColorFilter(animatable2.getValue());
        }
        // Groups with a trim path are cut along their combined length. Groups without one are
        // merged and stroked in a single drawPath.
        for (int i3 = 0; i3 < this.pathGroups.size(); i3++) {
            PathGroup pathGroup = this.pathGroups.get(i3);
            if (pathGroup.trimPath != null) {
                TrimPathContent trimPathContent = pathGroup.trimPath;
                if (trimPathContent == null) {
                    TraceUtils.endSection("");
                } else {
                    // getLength covers only the current contour, so the nextContour loop adds up
                    // all of them; contours of 30 and 70 give 100.
                    this.path.reset();
                    for (int size = pathGroup.paths.size() - 1; size >= 0; size--) {
                        this.path.addPath(pathGroup.paths.get(size).getPath(), matrix);
                    }
                    this.pathMeasure.setPath(this.path, false);
                    float length = this.pathMeasure.getLength();
                    while (this.pathMeasure.nextContour()) {
                        length += this.pathMeasure.getLength();
                    }
                    // The offset is in degrees and becomes a share of the length, while start and
                    // end are percentages. With length 200, start 25, end 75 and offset 90,
                    // offsetLength is 50, startLength 100 and endLength 200.
                    float offsetLength = (trimPathContent.offset.getValue().floatValue() * length) / 360.0f;
                    float startLength = (trimPathContent.start.getValue().floatValue() * length) / 100.0f + offsetLength;
                    float endLength = (trimPathContent.end.getValue().floatValue() * length) / 100.0f + offsetLength;
                    // Paths are walked last to first, the same order used to build the combined
                    // path, and currentLength is the length covered before the current path.
                    int size2 = pathGroup.paths.size() - 1;
                    float currentLength = 0.0f;
                    while (size2 >= 0) {
                        this.trimPathPath.set(pathGroup.paths.get(size2).getPath());
                        this.trimPathPath.transform(matrix);
                        this.pathMeasure.setPath(this.trimPathPath, false);
                        float segmentLength = this.pathMeasure.getLength();
                        float wrappedEndLength;
                        // The trimmed range wraps past the end of the total length
                        if (endLength > length && (wrappedEndLength = endLength - length) < currentLength + segmentLength && currentLength < wrappedEndLength) {
                            // Only the part past the total length is drawn here, starting at the
                            // path's beginning. With length 100, start 80 and end 130,
                            // wrappedEndLength is 30, and a first path of length 50 is trimmed to
                            // 0..0.6. The 80..100 part is drawn later, by the branch below, for
                            // the path that covers it.
                            float startValue = 0.0f;
                            // When even the start lies past the total length, the start fraction
                            // is measured from the wrap point.
                            if (startLength > length) {
                                startValue = (startLength - length) / segmentLength;
                            }
                            // The min caps the end at the whole path when the wrapped range runs
                            // beyond this path.
                            BezierUtils.applyTrimPath(this.trimPathPath, startValue, Math.min(wrappedEndLength / segmentLength, 1.0f), 0.0f);
                            canvas.drawPath(this.trimPathPath, this.strokePaint);
                            currentLength += segmentLength;
                        } else {
                            float nextLength = currentLength + segmentLength;
                            // A path that lies wholly outside start..end is skipped, and its
                            // length is still counted.
                            if (nextLength < startLength || currentLength > endLength) {
                                currentLength = nextLength;
                            } else if (nextLength > endLength || startLength >= currentLength) {
                                float startValue = 0.0f;
                                if (startLength >= currentLength) {
                                    startValue = (startLength - currentLength) / segmentLength;
                                }
                                float endValue = 1.0f;
                                if (endLength <= nextLength) {
                                    endValue = (endLength - currentLength) / segmentLength;
                                }
                                BezierUtils.applyTrimPath(this.trimPathPath, startValue, endValue, 0.0f);
                                canvas.drawPath(this.trimPathPath, this.strokePaint);
                                currentLength = nextLength;
                            } else {
                                // A path that lies wholly inside the range is drawn untrimmed.
                                canvas.drawPath(this.trimPathPath, this.strokePaint);
                                currentLength = nextLength;
                            }
                        }
                        size2--;
                    }
                    TraceUtils.endSection("");
                }
            } else {
                // An untrimmed group is merged into one path and stroked with a single draw call.
                this.path.reset();
                for (int size3 = pathGroup.paths.size() - 1; size3 >= 0; size3--) {
                    this.path.addPath(pathGroup.paths.get(size3).getPath(), matrix);
                }
                TraceUtils.endSection("");
                canvas.drawPath(this.path, this.strokePaint);
                TraceUtils.endSection("");
            }
        }
        TraceUtils.endSection("");
    }

    @Override
    public <T> void addValueCallback(T t, LottieValueCallback<T> lottieValueCallback) {
        if (t == LottieProperty.OPACITY) {
            this.opacityAnimation.setValueCallback((LottieValueCallback<Integer>) lottieValueCallback);
        } else if (t == LottieProperty.STROKE_WIDTH) {
            this.widthAnimation.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
        } else if (t == LottieProperty.COLOR_FILTER) {
            // The old filter animation is removed from the layer's animations first, so a replaced
            // or cleared filter no longer ticks there.
            Animatable<ColorFilter, ColorFilter> animatable = this.colorFilterAnimation;
            if (animatable != null) {
                this.baseLayer.animations.remove(animatable);
            }
            if (lottieValueCallback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            // Wraps the callback in a StaticKeyframe and subscribes to it, so new filter values
            // trigger a redraw.
            StaticKeyframe animation = new StaticKeyframe(lottieValueCallback, null);
            this.colorFilterAnimation = animation;
            animation.listeners.add(this);
            this.baseLayer.addAnimation(this.colorFilterAnimation);
        }
    }

    /**
     * Pairs one trim path, which may be null, with the contents it trims, in the order collectDiff
     * met them (reverse of the content list).
     */
    public static final class PathGroup {
        public final List<Content> paths = new ArrayList();
        public final TrimPathContent trimPath;

        public PathGroup(TrimPathContent trimPath2) {
            this.trimPath = trimPath2;
        }
    }
}
