/*
 * Draws a circular seek control: a full ring as the track, a progress arc that runs clockwise from
 * the top, an optional lighter secondary arc, a shadowed gradient knob at the end of the progress
 * arc, and an optional icon and text label in the middle. Touches on or beyond the ring become
 * progress through updateProgressFromTouch and the SeekBar listener. A tap in the inner area that
 * stays within touch slop fires the center click listener instead. onDraw and onTouchEvent both
 * get the center, diameter and radius from computeCenter and computeTrackRadius, so drawing and
 * hit-testing use the same geometry.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.SeekBarControl;
import unnamed.StyleableAttrs;
import unnamed.TextBadgeDrawable;
import unnamed.VideoControllerView;
import unnamed.ViewUtils;

/**
 * Seek bar drawn as a circular track with a draggable knob.
 */
public class CircularSeekBar extends View implements SeekBarControl, OperaThemeManager.ThemeListener {

    /**
     * Source of the label drawn in the middle of the seek bar.
     */
    public interface LabelSource {
    }

    /**
     * Optional drawable placed above the label; onDraw resets its bounds and text color on every
     * frame.
     */
    public TextBadgeDrawable icon;

    /**
     * Dimension read from a style attribute; re-read from its resource when it has one.
     */
    public class ThemedDimension {
        /**
         * When this is nonzero, the constructor leaves value at 0 and only refreshValue fills it,
         * so refreshStyle must run before drawing; the outer constructor calls it last.
         */
        public final int resourceId;
        public float value;

        /**
         * A resource reference is kept as an id to resolve later. A literal attribute value, or
         * the default when the attribute is absent, is stored directly.
         */
        public ThemedDimension(TypedArray array, int index, float defaultValue) {
            resourceId = array.getResourceId(index, 0);
            if (resourceId == 0) {
                value = array.getDimension(index, defaultValue);
            }
        }

        /**
         * Re-reading the resource after a configuration change picks up the dimension for the new
         * qualifiers; literal values keep what was read at construction.
         */
        public void refreshValue() {
            if (resourceId == 0) {
                return;
            }
            value = CircularSeekBar.this.getResources().getDimension(resourceId);
        }
    }

    /**
     * onDraw casts this to VideoControllerView.DurationTextListener and reads durationText, so any
     * other implementation throws a ClassCastException when drawn.
     */
    public LabelSource labelSource;

    /**
     * One paint is shared by all draws. onDraw sets style, color, mask filter and shader before
     * each use and clears the filter and shader afterwards, so the order of those steps matters.
     */
    public final Paint paint = new Paint();

    /**
     * Scratch rectangles and point, reused on every frame so onDraw does not allocate.
     */
    public final RectF arcBounds = new RectF();

    public final Rect textBounds = new Rect();

    public final PointF labelPosition = new PointF();

    /**
     * Current progress position.
     */
    public int progress;

    /**
     * Angle of the current progress, in degrees.
     */
    public float progressAngle;

    /**
     * Angle of the secondary progress, in degrees.
     */
    public float secondaryAngle;

    /**
     * When null, touches never change progress. Every callback made here passes null as the
     * SeekBar.
     */
    public android.widget.SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Where a down landed in the center area; later moves are measured from here against touch
     * slop.
     */
    public float downX;
    public float downY;

    public View.OnClickListener centerClickListener;
    /**
     * Set by a down in the center area and cleared by a drift beyond slop or by a cancel;
     * ACTION_UP fires the click only while it is still set.
     */
    public boolean pendingClick;

    /**
     * True while a progress change is being user-tracked.
     */
    public boolean tracking;

    /**
     * When present, these override trackColor and progressColor per drawable state in
     * refreshStyle.
     */
    public ColorStateList trackColorList;
    public ColorStateList progressColorList;
    /**
     * The progress value that maps to a full 360 degrees.
     */
    public int max;

    public int trackColor = 0x4cffffff;
    public int progressColor = Color.WHITE;
    /**
     * Track stroke width from style index 0, defaulting to 6dp.
     */
    public ThemedDimension trackWidthStyle;

    /**
     * Label text size from style index 3; a value of 0 makes onDraw use a quarter of the diameter
     * instead.
     */
    public ThemedDimension labelSizeStyle;

    /**
     * Caches the last label and size and its offset from the center, so text is measured only when
     * one of them changes.
     */
    public String lastLabel;
    public float lastLabelSize;
    public float labelX;
    public float labelY;

    public float knobRadius;

    public float knobInset;

    public MaskFilter shadowFilter;
    public float shadowBlur;
    public int shadowColor;

    /**
     * Runs vertically from -(knobRadius - knobInset) to +(knobRadius - knobInset) around the
     * origin, which matches the inner disc that onDraw draws after translating to the knob center.
     */
    public LinearGradient knobGradient;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = 100;

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        knobRadius = getResources().getDimension(R.dimen.circular_seek_bar_knob_radius);
        knobInset = getResources().getDimension(R.dimen.circular_seek_bar_knob_inset);

        shadowBlur = getResources().getDimension(R.dimen.circular_seek_bar_knob_shadow_blur);
        shadowColor = ContextCompat.getColor(getContext(), R.color.circular_seek_bar_knob_shadow);
        shadowFilter = new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL);

        float start = -knobRadius + knobInset;
        float end = knobRadius - knobInset;
        knobGradient = new LinearGradient(0, start, 0, end,
                ContextCompat.getColor(getContext(), R.color.circular_seek_bar_knob_gradient_start),
                ContextCompat.getColor(getContext(), R.color.circular_seek_bar_knob_gradient_end),
                Shader.TileMode.CLAMP);

        // Both branches create the two ThemedDimensions, so they are never null. Only the branch
        // with attributes reads the color state lists.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.CircularSeekBar);

            trackColorList = array.getColorStateList(2);
            progressColorList = array.getColorStateList(1);

            float defaultTrackWidth = ViewUtils.dpToPx(6f, getContext().getResources());
            trackWidthStyle = new ThemedDimension(array, 0, defaultTrackWidth);

            labelSizeStyle = new ThemedDimension(array, 3, 0);

            array.recycle();
        } else {
            TypedArray array = context.obtainStyledAttributes(null,
                    StyleableAttrs.CircularSeekBar);
            trackWidthStyle = new ThemedDimension(array, 0,
                    ViewUtils.dpToPx(6f, getContext().getResources()));
            labelSizeStyle = new ThemedDimension(array, 3, 0);
            array.recycle();
        }

        // Resolves resource-backed dimensions and state colors before the first draw.
        refreshStyle();
    }

    /**
     * Sets arc rect calculating bounds using given radius and center point.
     *
     * @param radius Radius of the arc.
     * @param width Width of the arc.
     * @param centerX X center.
     * @param centerY Y center.
     */
    public final void setArcRect(float radius, float width, float centerX, float centerY) {
        // The stroke is centered on the oval, so widening the radius by half the width makes the
        // stroke span from radius to radius + width.
        radius += width / 2;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * Returns radius of arc based on view size and track.
     *
     * @param viewSize Size of the layout width or height.
     *
     * @return radius of track.
     */
    public final float computeTrackRadius(float viewSize) {
        float trackWidth = trackWidthStyle.value;
        // Leaves room on each side for the larger of track width and knob radius, plus one track
        // width, then halves. For example, viewSize 200, trackWidth 12 and knobRadius 20 give (200
        // - 40 - 12) / 2 = 74, so the ring spans 74 to 86.
        return (viewSize - Math.max(trackWidth, knobRadius) * 2 - trackWidth) / 2;
    }

    /**
     * Computes center in given PointF.
     *
     * @param out Point to modify.
     * @return Largest circle diameter to fit layout.
     */
    public final float computeCenter(PointF out) {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();

        layoutWidth -= getPaddingLeft() + getPaddingRight();
        layoutHeight -= getPaddingTop() + getPaddingBottom();

        out.set(layoutWidth / 2f + getPaddingLeft(), layoutHeight / 2f + getPaddingTop());

        // The smaller inner side becomes the diameter; for example, a 300 by 200 content area
        // gives 200.
        return Math.min(layoutWidth, layoutHeight);
    }

    public final void drawArcSegment(Canvas canvas, float centerX, float centerY, float radius, float width,
            int color, float startAngle, float sweepAngle) {
        setArcRect(radius, width, centerX, centerY);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        refreshStyle();
    }

    /**
     * Updates progress from a touch offset relative to the center.
     *
     * @param tx X offset of the touch from the center.
     * @param dx Y offset of the touch from the center.
     */
    public final void updateProgressFromTouch(float tx, float dx, boolean fixJump) {
        if (seekBarListener == null) {
            return;
        }

        // Screen y grows downward, so this is a clockwise fraction of a turn starting at the top:
        // up gives 0, right 0.25, down 0.5 and left 0.75.
        double angle = (Math.PI - Math.atan2(tx, dx)) / (Math.PI * 2);
        float newAngle = (float) (360 * angle);

        // Fix delta when user's finger is crossing initial position.
        boolean fix = fixJump && Math.abs(newAngle - progressAngle) > 180;
        // A jump of more than half a turn means the finger crossed the top, so progress clamps to
        // max if it was in the second half and to 0 otherwise. For example, from 350 degrees to 5
        // the jump is 345, so the fraction becomes 1.
        if (fix) {
            angle = (progressAngle >= 180) ? 1 : 0;
        }

        // Truncates; for example, max 100 and a fraction of 0.25 give 25.
        int newProgress = (int)(max * angle);

        // The listener is told first, with fromUser true. Only the angle is then redrawn; the
        // progress field changes only through setProgress.
        seekBarListener.onProgressChanged(null, newProgress, true);
        applyProgress(newProgress);
        // The secondary arc stays hidden after a drag until setSecondaryProgress is called again.
        secondaryAngle = 0;
    }

    @Override
    public void onDarkThemeChanged(boolean isChangedTheme) {
    }

    /**
     * Sets the progress angle for the given progress value and redraws.
     *
     * @param newProgress New progress value.
     */
    public final void applyProgress(int newProgress) {
        // For example, 25 of max 100 gives 90 degrees. setMax alone does not recompute this.
        progressAngle = newProgress * 360f / max;
        invalidate();
    }

    @Override
    public void onThemeRefresh() {
        invalidate();
    }

    /**
     * Refreshes style based on state.
     */
    public final void refreshStyle() {
        trackWidthStyle.refreshValue();
        labelSizeStyle.refreshValue();

        if (trackColorList != null) {
            // The current color is the fallback when the list has no entry for the state.
            trackColor = trackColorList.getColorForState(getDrawableState(), trackColor);
        }
        if (progressColorList != null) {
            progressColor = progressColorList.getColorForState(getDrawableState(), progressColor);
        }
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshStyle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is recomputed from the current size and padding on every frame and stored in
        // center for onTouchEvent as well.
        float diameter = computeCenter(center);
        float trackWidth = trackWidthStyle.value;
        float radius = computeTrackRadius(diameter);

        // The progress arc uses the theme manager's primary color; progressColor goes to the
        // secondary arc, the knob and the label.
        int themeColor = OperaThemeManager.primaryColor;

        // Canvas angles start at three o'clock and go clockwise, so the start angle of 270 below
        // puts the start of progress at the top.
        paint.setStyle(Paint.Style.STROKE);

        // Draw track.
        drawArcSegment(canvas, center.x, center.y, radius, trackWidth, trackColor, 0, 360);
        // Draw progress.
        drawArcSegment(canvas, center.x, center.y, radius, trackWidth, themeColor, 270,
                progressAngle);
        // Draw secondary progress.
        if (secondaryAngle > progressAngle) {
            // Continues from the end of the progress arc and covers only the part ahead of it.
            drawArcSegment(canvas, center.x, center.y, radius, trackWidth,
                    AppUtils.withAlpha(progressColor, 102),
                    progressAngle + 270,
                    secondaryAngle - progressAngle);
        }

        // Draw knob and shadow.

        float cx = center.x;
        float cy = center.y;

        // Puts the knob center just outside the middle of the ring; for example, knobRadius 20,
        // radius 74 and trackWidth 12 give 10 + 74 - 3 = 81.
        float knobOffset = knobRadius / 2 + radius - trackWidth / 4;
        double angle = 270 + progressAngle;
        double angleRad = angle % 360 * (Math.PI * 2) / 360;
        cx += knobOffset * (float) Math.cos(angleRad);
        cy += knobOffset * (float) Math.sin(angleRad);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shadowColor);
        paint.setMaskFilter(shadowFilter);
        // The shadow is drawn first, shifted down by half the inset, and its blur filter is
        // removed before the sharp knob is drawn.
        canvas.drawCircle(cx, cy + knobInset / 2, knobRadius, paint);
        paint.setMaskFilter(null);

        paint.setColor(progressColor);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        paint.setShader(knobGradient);
        // The gradient is defined around the origin, so the canvas is moved to the knob center and
        // then restored.
        int save = canvas.save();
        canvas.translate(cx, cy);
        canvas.drawCircle(0, 0, knobRadius - knobInset, paint);
        canvas.restoreToCount(save);
        // Cleared so the label is not drawn with the gradient.
        paint.setShader(null);

        // For example, diameter 200 gives labelSize 50 and iconSize 60; the icon moves up and the
        // label moves down by iconSize.
        float labelSize = labelSizeStyle.value != 0 ? labelSizeStyle.value : diameter * 0.25f;

        float iconSize = 1.2f * labelSize;
        if (icon != null) {
            // The icon is a square of 35% of the diameter. For diameter 200 it is 70 px, and its
            // top is center.y - 95.
            int size = (int) (diameter * 0.35f);
            int left = (int) (center.x - size / 2f);
            int top = (int) (center.y - iconSize - size / 2f);
            icon.setBounds(left, top, left + size, top + size);
            icon.setTextColor(progressColor);
            icon.draw(canvas);
        }

        String label = labelSource != null
                ? ((VideoControllerView.DurationTextListener) labelSource).durationText : null;
        if (label != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(progressColor);

            PointF textPos = labelPosition;
            float textSize = labelSizeStyle.value != 0 ? labelSizeStyle.value : diameter * 0.25f;
            // Measures only when the size or text differs from the cached ones.
            if (textSize != lastLabelSize || !label.equals(lastLabel)) {
                paint.setTextSize(textSize);
                float width = paint.measureText(label, 0, label.length());
                paint.getTextBounds(label, 0, label.length(), textBounds);
                int height = textBounds.height();
                int offset = textBounds.bottom;
                lastLabelSize = textSize;
                lastLabel = label;
                // Centers the text on the point: half the width back, less the bounds' bottom, and
                // a baseline at half the text height.
                labelX = -width / 2 - offset;
                labelY = height / 2f;
                textPos.set(labelX, labelY);
            } else {
                textPos.set(labelX, labelY);
            }

            textPos.x += center.x;
            textPos.y += center.y + iconSize;
            // A cache hit skips the earlier setTextSize, so it is set here on every draw.
            paint.setTextSize(textSize);
            canvas.drawText(label, 0, label.length(), textPos.x, textPos.y, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Makes the view square using the constrained spec's size; when both are unspecified, the
        // height size is used.
        if (modeWidth == MeasureSpec.UNSPECIFIED || modeHeight == MeasureSpec.UNSPECIFIED) {
            int defaultSize = modeWidth == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.getSize(heightMeasureSpec)
                    : MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(defaultSize, defaultSize);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Written by computeCenter and shared by onDraw and onTouchEvent.
     */
    public final PointF center = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float diameter = computeCenter(center);
        float trackWidth = trackWidthStyle.value;
        float radius = computeTrackRadius(diameter);
        float x = event.getX();
        float y = event.getY();
        float cx = x - center.x;
        float cy = y - center.y;

        int touchSlop =
                ViewConfiguration.get(getContext()).getScaledTouchSlop();

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float distance = (float) Math.sqrt((cy * cy) + (cx * cx));
                // A down closer to the center than radius minus five track widths may become a
                // click; anywhere else starts a drag. For example, radius 74 and trackWidth 12
                // leave a click area of radius 14.
                if (distance < radius - 5 * trackWidth) {
                    tracking = false;
                    pendingClick = true;
                    downX = x;
                    downY = y;
                } else {
                    tracking = true;
                    if (seekBarListener != null) {
                        seekBarListener.onStartTrackingTouch(null);
                    }
                    // fixJump is false here, so the first touch may land on either side of the
                    // top.
                    updateProgressFromTouch(cx, cy, false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateProgressFromTouch(cx, cy, true);
                } else {
                    // Uses the larger of the x and y drift. Once it passes slop, the gesture can
                    // no longer click.
                    if (Math.max(Math.abs(x - downX), Math.abs(y - downY)) > touchSlop) {
                        pendingClick = false;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends tracking like UP but never counts as a click.
                pendingClick = false;
                // fall through
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    // Restores the angle from the stored progress, which only setProgress changes,
                    // so a drag keeps its position only once setProgress gets the new value.
                    applyProgress(progress);
                    if (seekBarListener != null) {
                        seekBarListener.onStopTrackingTouch(null);
                    }
                    tracking = false;
                } else if (pendingClick) {
                    if (centerClickListener != null) {
                        centerClickListener.onClick(this);
                    }
                }
                break;
        }
        // Consumes every event, so the view receives the whole gesture.
        return true;
    }

    /**
     * Sets maximum value of this progress bar.
     *
     * @param maxValue Maximum value of this progress bar.
     */
    @Override
    public void setMax(int maxValue) {
        // Nothing is redrawn here; the new max applies at the next angle computation.
        max = maxValue;
    }

    @Override
    public void setOnSeekBarChangeListener(android.widget.SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    @Override
    public void setProgress(int progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        applyProgress(progress);
    }

    /**
     * Sets secondary progress.
     *
     * @param value Progress value.
     */
    @Override
    public void setSecondaryProgress(int value) {
        // For example, 50 of max 100 gives 180 degrees; onDraw shows it only when it is ahead of
        // progressAngle.
        secondaryAngle = value * 360f / max;
        invalidate();
    }
}
