/*
 * Circular gauge that draws a full track ring, a full indicator ring and a progress arc. The arc
 * starts at the top and sweeps clockwise by progress times 360 degrees. The centre shows either a
 * percentage or a paused glyph. Sizes come from StyledDimension objects holding either a fixed
 * value or a dimension resource, and colors come from ColorStateLists resolved against drawable
 * state. reloadStyles gathers both and runs from the constructor and on drawable-state and
 * configuration changes. setProgress recomputes the sweep and the label.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.StyleableAttrs;
import unnamed.TextBadgeDrawable;

public class ProgressCircle extends StylingView
{

    public ProgressCircle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = new Paint();
        arcBounds = new RectF();
        textBounds = new Rect();
        progressColor = 0xff000000;
        trackColor = 0;
        indicatorColor = 0xffffffff;
        textColor = 0xff000000;
        progress = 0.0F;
        showText = true;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        if (attrs != null)
        {
            final TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressCircle);
            progressColors = arr.getColorStateList(0);
            trackColors = arr.getColorStateList(4);
            indicatorColors = arr.getColorStateList(6);
            textColors = arr.getColorStateList(11);
            progress = arr.getFloat(8, 0.0f);
            // Out-of-range attribute values are clamped, so 1.5 becomes 1 and -0.2 becomes 0.
            if(progress < 0.0f || progress > 1.0f)
            {
                progress = Math.max(0.0f, Math.min(1.0f, progress));
            }
            // Progress and indicator strokes default to 20 dp. Base size, track stroke and text
            // size default to 0.
            float defaultStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, getContext().getResources().getDisplayMetrics());
            baseSize = new StyledDimension(arr, 2, 0.0f);
            progressStroke = new StyledDimension(arr, 1, defaultStrokeWidth);
            trackStroke = new StyledDimension(arr, 5, 0.0f);
            indicatorStroke = new StyledDimension(arr, 7, defaultStrokeWidth);
            textSize = new StyledDimension(arr, 3, 0.0f);
            showText = arr.getBoolean(10, true);
            arr.recycle();
        } else
        {
            // With no attributes the dimensions are still read, but the color lists stay null. The
            // hard-coded colors then apply, progress stays 0 and the text is shown.
            final TypedArray arr = context.obtainStyledAttributes(null, StyleableAttrs.ProgressCircle);
            float defaultStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, getContext().getResources().getDisplayMetrics());
            baseSize = new StyledDimension(arr, 2, 0.0f);
            progressStroke = new StyledDimension(arr, 1, defaultStrokeWidth);
            trackStroke = new StyledDimension(arr, 5, 0.0f);
            indicatorStroke = new StyledDimension(arr, 7, defaultStrokeWidth);
            textSize = new StyledDimension(arr, 3, 0.0f);
            arr.recycle();
        }
        pausedGlyph = (TextBadgeDrawable)GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_progress_circle_paused);
        // reloadStyles gives resource-backed sizes their values. Because percentageText is still
        // null, its setProgress call also builds the first label.
        reloadStyles();
    }

    public final void setArcBounds(float radius, float maxStrokeWidth, float x0, float y0)
    {
        // Half the stroke lies outside the path, so the path radius is radius plus half the
        // stroke, leaving the stroke's inner edge at radius.
        final float size = radius + (maxStrokeWidth / 2);
        arcBounds.set(x0 - size, y0 - size, x0 + size, y0 + size);
    }

    public final void drawArc(Canvas canvas, float x, float y, float radius, float strokeWidth, float strokeInset, int color, float startAngle, float sweep)
    {
        // strokeInset pulls the path inward. The track passes its own width, which puts its band
        // just inside the radius: radius 80 and width 8 give a band from 72 to 80, while the other
        // rings span outwards from 80.
        setArcBounds(radius - strokeInset, strokeWidth, x, y);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
    }

    public final void drawPercentageText(Canvas canvas, float size, float x, float y)
    {
        float textSizePx = 0;
        float measuredTextWidth = 0.0f;
        int textHeight = 0;
        int textBoundsBottom = 0;
        if(!showText)
        {
            return;
        }
        // Text size defaults to a quarter of the smaller view side, so a 200 px view gets 50 px
        // text.
        textSizePx = textSize.size != 0 ? textSize.size : size * 0.25f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(textSizePx);
        measuredTextWidth = paint.measureText(percentageText, 0, percentageText.length());
        paint.getTextBounds(percentageText, 0, percentageText.length(), textBounds);
        textHeight = textBounds.height();
        textBoundsBottom = textBounds.bottom;
        // Centred horizontally by measured width. The baseline is placed so the text's bounding
        // box is centred vertically on y.
        canvas.drawText(percentageText, 0, percentageText.length(), x - measuredTextWidth / 2.0f, (y + textHeight / 2.0f) - textBoundsBottom, paint);
    }

    public final int resolveColor(ColorStateList colors, int defaultColor)
    {
        return colors != null ? colors.getColorForState(getDrawableState(), defaultColor) : defaultColor;
    }

    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        reloadStyles();
    }

    public final float scaleDimension(float scaled, float size)
    {
        float baseSizeActual = baseSize.size;
        // With a base size set, dimensions scale with view width: a 10 px stroke with base 100
        // becomes 20 px in a 200 px wide view. With no base size, the value is used unchanged.
        return baseSizeActual > 0 ? scaled * size / baseSizeActual : scaled;
    }

    public void setProgress(float progress)
    {
        // The null check makes the first call build the label even when progress is unchanged.
        if (progress != this.progress || percentageText == null)
        {
            this.progress = progress;
            sweepAngle = 360.0f * progress;
            // The percentage is truncated and capped at 99, so 0.456 shows 45 and 1.0 shows 99.
            int percentage = Math.min(99, (int)(progress * 100.0f));
            percentageText = getResources().getString(R.string.data_savings_percentage, (Object)percentage);
            invalidate();
            return;
        }
    }

    public final void reloadStyles()
    {
        baseSize.reloadSize();
        progressStroke.reloadSize();
        trackStroke.reloadSize();
        indicatorStroke.reloadSize();
        // Room around the rings uses the larger of the progress and indicator strokes, before any
        // scaling.
        maxStrokeWidth = Math.max(progressStroke.size, indicatorStroke.size);
        textSize.reloadSize();
        // Each color falls back to its previous value, so a list without the current state keeps
        // the old color.
        progressColor = resolveColor(progressColors, progressColor);
        trackColor = resolveColor(trackColors, trackColor);
        indicatorColor = resolveColor(indicatorColors, indicatorColor);
        textColor = resolveColor(textColors, textColor);
        setProgress(progress);
        invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        reloadStyles();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();
        float offset = Math.min(width, height);
        // The radius leaves a full max stroke on each side. A 200 px square with a 20 px max
        // stroke gets radius 80, the rings' inner edge.
        float radius = (offset - maxStrokeWidth * 2.0f) / 2.0f;
        float cX = (float)width / 2.0f;
        float cY = (float)height / 2.0f;
        paint.setStyle(Paint.Style.STROKE);
        float trackStrokeWidth = scaleDimension(trackStroke.size, width);
        // Drawn as track, then indicator, then progress, so the arc paints over the indicator
        // ring. Angle 270 is the top, since Android measures angles clockwise from the right.
        drawArc(canvas, cX, cY, radius, trackStrokeWidth, trackStrokeWidth, trackColor, 0.0f, 360.0f);
        drawArc(canvas, cX, cY, radius, scaleDimension(indicatorStroke.size, width), 0.0f, indicatorColor, 0.0f, 360.0f);
        drawArc(canvas, cX, cY, radius, scaleDimension(progressStroke.size, width), 0.0f, progressColor, 270.0f, sweepAngle);
        if(paused)
        {
            // The canvas is translated to centre the glyph, and restoring it keeps the shift out
            // of later drawing.
            int saveCount = canvas.save();
            canvas.translate((float)(width - pausedGlyph.getIntrinsicWidth()) / 2.0f, (float)(height - pausedGlyph.getIntrinsicHeight()) / 2.0f);
            pausedGlyph.setTextColor(textColor);
            pausedGlyph.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else
        {
            drawPercentageText(canvas, offset, cX, cY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED. When both modes are set, the default measurement applies.
        // Otherwise the view is made square from the other spec's size, so an unspecified width
        // with a 120 px height gives 120 x 120.
        if(wMode != 0 && hMode != 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxValue = 0;
        if(wMode == 0)
        {
            maxValue = MeasureSpec.getSize(heightMeasureSpec);
        } else
        {
            maxValue = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(maxValue, maxValue);
    }

    public StyledDimension baseSize;
    public ColorStateList indicatorColors;
    public int indicatorColor;
    public StyledDimension indicatorStroke;
    public final Paint paint;
    public StyledDimension progressStroke;
    public ColorStateList progressColors;
    public int progressColor;
    public StyledDimension trackStroke;
    public ColorStateList trackColors;
    public int trackColor;
    public float sweepAngle;
    public String percentageText;
    public final RectF arcBounds;
    public StyledDimension textSize;
    public final Rect textBounds;
    public ColorStateList textColors;
    public int textColor;
    public float progress;
    public boolean showText;
    public float maxStrokeWidth;
    public boolean paused;
    public TextBadgeDrawable pausedGlyph;

    public class StyledDimension
    {

        public void reloadSize()
        {
            if (resourceId == 0)
            {
                return;
            } else
            {
                size = getResources().getDimension(resourceId);
                return;
            }
        }

        public final int resourceId;
        public float size;


        public StyledDimension(TypedArray a, int sizeIndex, float defaultSize)
        {
            // A resource-backed size stays 0 until reloadSize runs. A plain value is read once
            // here, and reloadSize never changes it.
            resourceId = a.getResourceId(sizeIndex, 0);
            if (resourceId == 0)
            {
                size = a.getDimension(sizeIndex, defaultSize);
            }
        }
    }




}
