/*
 * Draws a half-circle gauge whose pointer sweeps from the left (value 0) to the right (value
 * 1000), mapping each value to an angle from 0 to 180 degrees. A GaugeStyle draws the dial, either
 * tick lines or two arcs split at the pointer angle, and a GaugeShape draws the rotating pointer
 * and its hub on top; both read the angle held in the shape. setValue stores a target angle and
 * starts a Choreographer frame loop, doFrame, which eases the shape's angle toward it with a
 * damped velocity. onSizeChanged must run before drawing or animating: it places the dial center,
 * lays out the style and rebuilds the shape, whose path is fixed to that center.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;

import unnamed.AppUtils2;
import unnamed.LoadingHelper;
import unnamed.MainThread;
import unnamed.StyleableAttrs;

public class GaugeView extends StylingView implements Choreographer.FrameCallback {
    private static final float ANGLE_MAX = 180;
    private static final float MAX_VALUE = 1000;
    private static final int MAX_TICK = 31;
    private static final int MAX_TICK_INDEX = MAX_TICK - 1;
    private static final int BIG_TICK_EVERY = 5;
    /**
     * 31 ticks span 180 degrees, so neighbours are 180 / 30 = 6 degrees apart, and every fifth
     * tick (0, 30, ..., 180 degrees) is a big one, 7 in all.
     */
    private static final float TICK_ANGLE = ANGLE_MAX / MAX_TICK_INDEX;

    /**
     * Holds an angle in degrees, not a raw value; it is the settled angle, and a difference from
     * targetValue after layout means an animation still has to run.
     */
    public float initialValue;
    public final GaugeStyle style;
    public final PointerShapeType shapeType;
    public final int bottomInset;

    public final ColorStateList colors;
    public final ColorStateList highlightColors;

    public int fillColor;
    public int highlightColor;

    public ValueListener listener;
    public final PointF center = new PointF();
    public GaugeShape shape;

    public boolean animating;
    /**
     * Degrees added to the shape's angle per frame; it is carried between frames so the pointer
     * accelerates and then settles.
     */
    public float velocity;
    public float targetValue;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Attributes are read by their index in StyleableAttrs.GaugeView.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.GaugeView, 0, 0);

        // Style and pointer indexes outside their enum's range fall back to LINES and TRIANGLE
        // instead of throwing.
        int styleType = a.getInt(4, 0);
        StyleType[] styleTypes = StyleType.values();
        StyleType resolvedStyle = styleType >= 0 && styleType < styleTypes.length
                ? styleTypes[styleType]
                : StyleType.LINES;
        // Only LINES yields LinesStyle; BAR, the other StyleType, is drawn as arcs by ArcStyle.
        style = resolvedStyle == StyleType.LINES
                ? new LinesStyle(a, getDrawableState())
                : new ArcStyle(a, getDrawableState());

        int shapeType = a.getInt(8, 0);
        PointerShapeType[] shapeTypes = PointerShapeType.values();
        this.shapeType = shapeType >= 0 && shapeType < shapeTypes.length
                ? shapeTypes[shapeType]
                : PointerShapeType.TRIANGLE;

        // Without a pointer color list the pointer is opaque white, and the highlight colors below
        // fall back to the same list.
        ColorStateList pointerColors = a.getColorStateList(7);
        colors = pointerColors == null
                ? ColorStateList.valueOf(0xffffffff)
                : pointerColors;
        fillColor = colors.getColorForState(getDrawableState(), 0xffffffff);

        ColorStateList accentColors = a.getColorStateList(5);
        highlightColors = accentColors != null ? accentColors : colors;
        highlightColor = highlightColors.getColorForState(getDrawableState(), 0xffffffff);

        bottomInset = a.getDimensionPixelSize(6, 0);

        // The start value is clamped and turned into an angle here, so the shape can start at it
        // without animating.
        initialValue = valueToAngle(a.getFloat(11, 0));
        targetValue = initialValue;

        a.recycle();
    }

    /**
     * Before the first layout there is no shape, so only the target is stored; onSizeChanged later
     * sees targetValue differ from initialValue and starts the animation.
     */
    public void setValue(float value) {
        MainThread.init();
        targetValue = valueToAngle(value);

        if (shape == null) return;

        // The animating flag keeps a second setValue during an animation from posting a second
        // frame callback; the running loop picks up the new target.
        if (!animating) {
            animating = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Clamps to 0..1000 and scales to 0..180 degrees, e.g. 500 becomes 500 * 180 / 1000 = 90 and
     * 1200 clamps to 180.
     */
    public final float valueToAngle(float value) {
        return AppUtils2.clampToRange(value, 0, MAX_VALUE) * ANGLE_MAX / MAX_VALUE;
    }

    /**
     * Jumps straight to an angle with no animation and no listener call; clearing animating makes
     * any frame callback still pending return at once.
     */
    public final void setAngle(float value) {
        animating = false;
        velocity = 0;
        initialValue = value;
        targetValue = value;

        if (shape != null && value != shape.angle) {
            shape.angle = value;
            invalidate();
        }
    }

    /**
     * Highlight falls back to the pointer fill color when its list has no entry for the current
     * state; the shape gets both colors but redrawing is left to the caller, as onThemeRefresh
     * does.
     */
    public final void refreshColors() {
        int[] ds = getDrawableState();

        fillColor = colors.getColorForState(ds, 0xffffffff);
        highlightColor = highlightColors.getColorForState(ds, fillColor);

        if (shape != null) {
            shape.fillColorValue = fillColor;
            shape.strokeColorValue = highlightColor;
        }
    }

    @Override
    public void doFrame(long nanos) {
        // A callback that was already posted can still fire after setAngle cleared animating, so
        // this check drops it.
        if (!animating) return;

        float delta = targetValue - shape.angle;
        // Damped spring: half the old velocity plus 5% of the distance left, e.g. from 0 toward 90
        // the steps are 4.5 and then 0.5 * 4.5 + 0.05 * 85.5 = 6.525 degrees.
        velocity = velocity * 0.5f + 0.05f * delta;

        // Both speed and distance must be small before the pointer snaps to the target, so a fast
        // pass through the target does not end the animation.
        if (Math.abs(velocity) < 0.1f && Math.abs(delta) < 0.6f) {
            animating = false;
            velocity = 0;
            shape.setAngle(targetValue);
            initialValue = targetValue;

            if (listener != null) {
                // Moves the gauge close to 950, with up to 3% random jitter.
                LoadingHelper helper = (LoadingHelper) listener;
                LoadingHelper.DoneCallback views = helper.getContent();
                float jitter = (helper.random.nextFloat() * 6.0f - 3.0f) / 100.0f;
                views.gauge.setValue((jitter + 1.0f) * 950.0f);
            }
        } else {
            // Not settled yet, so the angle moves by one velocity step and the next frame is
            // requested; the loop runs until the stop test above passes.
            shape.setAngle(shape.angle + velocity);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
        onThemeRefresh();
    }

    /**
     * Drawable state is refreshed first so the style and pointer colors resolve against the
     * current theme state.
     */
    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        // Colors are updated before layout because updateLayout builds the dial gradient from
        // primaryColor and gradientEndColor; here the full view width is passed where
        // onSizeChanged passes w.
        style.updateColors(getDrawableState());
        if (shape != null) {
            style.updateLayout(getWidth() - getPaddingLeft() - getPaddingRight(), getWidth(), center);
        }
        refreshColors();
        invalidate();
    }

    /**
     * A detached view lost its pending frame callback, so an animation cut off by detaching is
     * finished by jumping to its target.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (animating) {
            setAngle(targetValue);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // The dial is drawn before the pointer so the pointer and hub sit on top; shape must
        // already exist, which onSizeChanged provides.
        style.drawGauge(canvas, shape);
        shape.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int spaceX = w - horizontalPadding;

        // The dial center sits mid content width and, e.g. with w 400, 20 px padding per side, h
        // 300 and bottomInset 40, its y is min(180, 260) plus top padding.
        center.set(spaceX / 2f + getPaddingLeft(),
                Math.min(spaceX / 2f, h - bottomInset) + getPaddingTop());

        // The style is laid out before the shape is built because the triangle's height comes from
        // style.getRadius().
        style.updateLayout(spaceX, w, center);

        // The pointer path is fixed to the center when built, so each size change makes a new
        // shape and carries the current angle over to it.
        float existingAngle = shape != null ? shape.angle : initialValue;

        if (shapeType == PointerShapeType.TRIANGLE) {
            shape = new TriangleShape(style.getRadius() * 0.9f);
        } else {
            // Trapezoid height in whole pixels, e.g. w 400 with 40 px horizontal padding gives 200
            // - 10 = 190.
            shape = new TrapezoidShape(w / 2 - horizontalPadding / 4);
        }
        shape.setAngle(existingAngle);

        // Starts an animation that setValue stored before any shape existed.
        if (targetValue != initialValue && !animating) {
            animating = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Draws the dial as 31 radial tick lines from the radius outward, colored as filled up to the
     * pointer angle.
     */
    public static class LinesStyle extends GaugeStyle {
        public final PointF dialCenter = new PointF();
        public final int tickLength;
        public final int subTickLength;

        public LinesStyle(TypedArray a, int[] ds) {
            super(a, 7, ds);

            // The tick length default is 75 pixels, not dp, and sub ticks default to the same
            // length as big ticks.
            tickLength = a.getDimensionPixelSize(9, 75);
            subTickLength = a.getDimensionPixelSize(12, tickLength);

            primaryPaint.setStyle(Paint.Style.FILL);
            accentPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void drawGauge(Canvas canvas, GaugeShape shape) {
            canvas.save();
            // Rotating by -90 degrees makes the first tick point left; each pass then turns the
            // canvas one tick angle clockwise.
            canvas.rotate(-ANGLE_MAX / 2, dialCenter.x, dialCenter.y);

            final float r = getRadius();
            float angle = 0;
            for (int i = 0; i < MAX_TICK; i++) {
                // A tick counts as filled only when its angle is below the pointer, so at 90
                // degrees the ticks at 0 to 84 are filled and the one at 90 is not.
                boolean filled = angle < shape.angle;

                // Big ticks use primaryPaint or the thin tickPaint, small ticks use accentPaint or
                // the thick thickTickPaint.
                if (i % BIG_TICK_EVERY == 0) {
                    canvas.drawLine(dialCenter.x, dialCenter.y - r,
                            dialCenter.x, dialCenter.y - r - tickLength,
                            filled ? primaryPaint : tickPaint);
                } else {
                    canvas.drawLine(dialCenter.x, dialCenter.y - r,
                            dialCenter.x, dialCenter.y - r - subTickLength,
                            filled ? accentPaint : thickTickPaint);
                }

                canvas.rotate(TICK_ANGLE, dialCenter.x, dialCenter.y);
                angle += TICK_ANGLE;
            }

            canvas.restore();
        }

        @Override
        public float getRadius() {
            // The radius leaves one tick length free from the left edge and from the top, e.g.
            // center (200, 150) with 75 px ticks gives min(125, 75) = 75.
            return Math.min(dialCenter.x - tickLength, dialCenter.y - tickLength);
        }

        @Override
        public void updateLayout(int width, int density, PointF c) {
            super.updateLayout(width, density, c);
            dialCenter.set(c);
        }
    }

    public static class ArcStyle extends GaugeStyle {
        public final RectF arcBounds = new RectF();

        public ArcStyle(TypedArray a, int[] ds) {
            super(a, 20, ds);

            primaryPaint.setStyle(Paint.Style.STROKE);
            accentPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void drawGauge(Canvas canvas, GaugeShape shape) {
            // Angles run clockwise from 3 o'clock: the primary arc covers 160 up to 180 + angle,
            // and the accent arc covers the rest up to 380, so the track reaches 20 degrees below
            // the horizontal on each side.
            canvas.drawArc(arcBounds, 160, 20 + shape.angle, false, primaryPaint);
            canvas.drawArc(arcBounds, 180 + shape.angle, 180 - shape.angle + 20, false, accentPaint);
        }

        @Override
        public float getRadius() {
            // Half the arc box width minus a quarter of the thin stroke, with the quarter rounded
            // down by integer division.
            return arcBounds.width() / 2 - thinStrokeWidth / 4;
        }

        @Override
        public void updateLayout(int width, int density, PointF c) {
            super.updateLayout(width, density, c);
            // A square of width minus the stroke, moved by half a stroke so the stroke stays
            // inside the width and then centered on c; the halvings are integer divisions.
            arcBounds.set(0, 0, width - thinStrokeWidth, width - thinStrokeWidth);
            arcBounds.offset(thinStrokeWidth / 2, thinStrokeWidth / 2);
            arcBounds.offset(c.x - width / 2, c.y - width / 2);
        }
    }

    /**
     * Holds the dial's paints and the color lists they resolve from; subclasses pick the paint
     * style and layout geometry.
     */
    public static abstract class GaugeStyle {
        public final int thinStrokeWidth;
        public final int thickStrokeWidth;

        public final ColorStateList primaryColors;
        public final ColorStateList accentColors;
        public final ColorStateList gradientEndColors;
        public final ColorStateList tickColors;

        public int primaryColor;
        public int accentColor;
        public int gradientEndColor;
        public int tickColor;

        public final Paint primaryPaint;
        public final Paint accentPaint;
        public final Paint tickPaint;
        public final Paint thickTickPaint;

        public GaugeStyle(TypedArray a, int defaultThinStroke, int[] ds) {
            // The default stroke width is given in dp.
            int defaultThinStrokePx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, defaultThinStroke,
                    a.getResources().getDisplayMetrics());

            thinStrokeWidth = a.getDimensionPixelSize(10, defaultThinStrokePx);
            // The thick stroke defaults to the thin one, so without that attribute all four paints
            // share one width.
            thickStrokeWidth = a.getDimensionPixelSize(13, thinStrokeWidth);

            ColorStateList colors = a.getColorStateList(0);
            if (colors == null) {
                colors = ColorStateList.valueOf(0xffffffff);
            }
            this.primaryColors = colors;

            colors = a.getColorStateList(3);
            // Accent, gradient end and tick colors each fall back to the primary list when their
            // attribute is missing.
            this.accentColors = colors != null ? colors : primaryColors;

            colors = a.getColorStateList(1);
            this.gradientEndColors = colors != null ? colors : primaryColors;

            colors = a.getColorStateList(2);
            this.tickColors = colors != null ? colors : primaryColors;

            primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            primaryPaint.setStrokeWidth(thinStrokeWidth);

            accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            accentPaint.setStrokeWidth(thickStrokeWidth);

            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaint.setStrokeWidth(thinStrokeWidth);

            thickTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            thickTickPaint.setStrokeWidth(thickStrokeWidth);

            updateColors(ds);
        }

        public final void updateColors(int[] ds) {
            primaryColor = primaryColors.getColorForState(ds, 0xffffffff);
            // Accent, tick and gradient end colors fall back to the resolved primary color for
            // states their lists do not cover.
            accentColor = accentColors.getColorForState(ds, primaryColor);
            tickColor = tickColors.getColorForState(ds, primaryColor);
            gradientEndColor = gradientEndColors.getColorForState(ds, primaryColor);

            primaryPaint.setColor(primaryColor);
            accentPaint.setColor(accentColor);
            tickPaint.setColor(tickColor);
            thickTickPaint.setColor(tickColor);
        }

        public void updateLayout(int width, int density, PointF c) {
            // A horizontal gradient from x 0 to the density argument, mirrored past it, only when
            // the two colors differ; otherwise the shader is cleared so primaryPaint draws its
            // flat color.
            if (primaryColor != gradientEndColor) {
                primaryPaint.setShader(new LinearGradient(0, 0, density, 0,
                        primaryColor, gradientEndColor, Shader.TileMode.MIRROR));
            } else {
                primaryPaint.setShader(null);
            }
        }

        public abstract void drawGauge(Canvas canvas, GaugeShape shape);

        public abstract float getRadius();
    }

    /**
     * Inner class so it can use the view's center, resources and invalidate; the path is built
     * once in the constructor from the center as it is then.
     */
    public abstract class GaugeShape {
        public final float height;
        public final float radius;
        public final Paint strokePaint;
        public final Paint fillPaint;
        public final Path path;
        public int fillColorValue;
        public int strokeColorValue;

        public float angle;

        public GaugeShape(float height, float radius,
                          int color, int accentColor, boolean stroke) {
            this.height = height;
            this.radius = radius;
            fillColorValue = color;
            strokeColorValue = accentColor;
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(color);
            fillPaint.setStyle(Paint.Style.FILL);

            if (stroke) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setColor(0xffffffff);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics()));
            } else {
                strokePaint = null;
            }

            // createPath runs after height and radius are assigned, since subclasses read both.
            path = createPath();
        }

        /**
         * Only a real change redraws the view.
         */
        public void setAngle(float angle) {
            if (angle != this.angle) {
                this.angle = angle;
                invalidate();
            }
        }

        final void draw(Canvas canvas) {
            canvas.save();

            // The path points straight up, so rotating by angle - 90 aims it left at 0, up at 90
            // and right at 180 degrees.
            canvas.rotate(angle + (-ANGLE_MAX / 2), center.x, center.y);

            // The stroke is drawn first so the fill covers its inner half and leaves an outline.
            if (strokePaint != null) {
                canvas.drawPath(path, strokePaint);
            }

            fillPaint.setColor(fillColorValue);
            canvas.drawPath(path, fillPaint);

            canvas.restore();
            // After restoring, fillPaint is reused in the stroke color for the hub circle, which
            // does not rotate; this is why the fill color is set again on each draw.
            fillPaint.setColor(strokeColorValue);
            canvas.drawCircle(center.x, center.y, radius, fillPaint);
        }

        public abstract Path createPath();
    }

    public class TriangleShape extends GaugeShape {
        public TriangleShape(float height) {
            // The hub radius passed here is the view's bottomInset, so it also sets the pointer's
            // width.
            super(height, bottomInset, fillColor, highlightColor, false);
        }

        @Override
        public Path createPath() {
            // The base is 0.8 radius to each side of the center, e.g. bottomInset 20 gives a 32 px
            // wide base.
            float x = 0.8f * radius;
            Path p = new Path();
            p.moveTo(center.x - x, center.y);
            p.lineTo(center.x, center.y - height);
            p.lineTo(center.x + x, center.y);
            p.close();
            return p;
        }
    }

    public class TrapezoidShape extends GaugeShape {

        public TrapezoidShape(float height) {
            super(height, bottomInset, fillColor, highlightColor, true);
        }

        @Override
        public Path createPath() {
            // Base half-width 0.4 radius narrowing to 0.2 radius at the tip, with a 4 dp white
            // outline from the stroke flag.
            float x = 0.4f * radius;
            float y = 0.2f * radius;
            Path p = new Path();
            p.moveTo(center.x - x, center.y);
            p.lineTo(center.x - y, center.y - height);
            p.lineTo(center.x + y, center.y - height);
            p.lineTo(center.x + x, center.y);
            p.close();
            return p;
        }
    }

    public interface ValueListener {
    }

    /**
     * The order must match the integer values read from the style attribute.
     */
    public enum StyleType {LINES, BAR}

    public enum PointerShapeType {TRIANGLE, TRAPEZOID}
}
