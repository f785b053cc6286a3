/*
 * An image view that gives the look of rounded corners by painting, after the image, the area
 * outside a rounded rectangle in the background's color, only when the corner radius attribute is
 * positive. The color is read from the background on each change and again on each draw. It also
 * adds dark-theme and private-mode drawable states, the latter only when clipping is enabled.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;

public class RoundedCornersImageView extends AppCompatImageView {
    public static final int[] darkThemeAttrs = new int[]{R.attr.dark_theme};
    public static final int[] privateModeAttrs = new int[]{R.attr.private_mode};

    public final Paint paint = new Paint();
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF(0, 0, 0, 0);

    /**
     * Stays null without attributes, which hasCornerRadius treats as no rounding.
     */
    public Float cornerRadius = null;
    public int cachedColor = Color.WHITE;
    public boolean clipEnabled;

    public RoundedCornersImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornersImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.RoundedCornersImageView);
            cornerRadius = a.getDimension(0, 0);
            clipEnabled = a.getBoolean(1, true);
            a.recycle();
        }

        if (!hasCornerRadius()) return;

        //获取原有背景颜色
        cachedColor = getBackgroundColor();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        // Inverse fill makes drawing the rounded rectangle paint everything outside it, which is
        // how the corners get covered.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int extraSpace2 = 0;
        if (!isInEditMode()) {
            // Private mode is added only when clipEnabled, which defaults to true; dark theme does
            // not depend on it. The counted slots are the room mergeDrawableStates fills below.
            if (clipEnabled && OperaThemeManager.privateMode) {
                extraSpace2 += privateModeAttrs.length;
            }
            if (OperaThemeManager.isDarkTheme()) {
                extraSpace2 += darkThemeAttrs.length;
            }
        }
        final int[] drawableState = super.onCreateDrawableState(extraSpace + extraSpace2);
        if (!isInEditMode()) {
            if (clipEnabled && OperaThemeManager.privateMode) {
                mergeDrawableStates(drawableState, privateModeAttrs);
            }
            if (OperaThemeManager.isDarkTheme()) {
                mergeDrawableStates(drawableState, darkThemeAttrs);
            }
        }
        return drawableState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasCornerRadius()) return;

        // Read again on each draw so a state-list background that switched state is picked up.
        cachedColor = getBackgroundColor();

        bounds.set(0, 0, getWidth(), getHeight());

        paint.setColor(cachedColor);
        clipPath.reset();
        // The path is rebuilt at the current size every draw; with a 40 by 40 view and radius 8,
        // the painted area is everything outside a 40 by 40 rectangle with corners rounded by 8.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.drawPath(clipPath, paint);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        cachedColor = getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        cachedColor = getBackgroundColor();
    }

    public final int getBackgroundColor() {
        Drawable background = getBackground();
        if (background instanceof StateListDrawable) {
            // A state list yields its current state's drawable; anything that is not a plain
            // color, or no background at all, counts as white.
            background = ((StateListDrawable) background).getCurrent();
        }
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return Color.WHITE;
    }

    public final boolean hasCornerRadius() {
        return cornerRadius != null && cornerRadius > 0;
    }
}
