/*
 * A text view that works as a checkable control and draws its own box, placed at the start or end
 * of the text unless the mode is `CHECKBOX_MODE_NONE`. The checked flag lives in this view:
 * `setChecked` refreshes the drawable state, which then includes `state_checked`, and notifies the
 * listener. `performClick` toggles the flag. The inner `CheckDrawable` reads the checked state,
 * enabled state, line layout and theme colors from the enclosing view each time it draws, so
 * invalidating the drawable is enough to update it.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.StyleableAttrs;
import unnamed.TextBadgeDrawable;

public class CheckBox extends StylingTextView implements Checkable, OperaThemeManager.ThemeListener {

    public static final int CHECKBOX_MODE_START = 1;
    public static final int CHECKBOX_MODE_END = 2;
    public static final int CHECKBOX_MODE_NONE = 3;
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public boolean checked;
    public OnCheckedChangeListener listener;
    public CheckDrawable glyphDrawable;
    public int drawableMode = CHECKBOX_MODE_END;
    public int textOffset;

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.Checkbox);
        drawableMode = array.getInteger(0, drawableMode);
        textOffset = array.getDimensionPixelSize(1, 0);
        // This runs before `glyphDrawable` and any listener exist, so it only sets the flag and
        // the drawable state.
        setChecked(array.getBoolean(2, false));
        array.recycle();

        if (drawableMode != CHECKBOX_MODE_NONE) {
            glyphDrawable = new CheckDrawable(context);
            // In mode NONE no drawable is created, and `glyphDrawable` stays null for the null
            // checks elsewhere.
            setStartEndDrawables(
                drawableMode == CHECKBOX_MODE_START ? glyphDrawable : null,
                drawableMode == CHECKBOX_MODE_END ? glyphDrawable : null,
                true
            );
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (glyphDrawable != null) {
            glyphDrawable.invalidateSelf();
        }
    }

    @Override
    public void onDarkThemeChanged(boolean darkTheme) {
        // ignore
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        if (glyphDrawable != null) {
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (isChecked()) {
            // One extra slot is reserved so that `state_checked` can be merged into the array the
            // superclass returns.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(checked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setChecked(checked);
    }

    @Override
    public boolean performClick() {
        // The toggle happens before `super.performClick`, so click listeners already see the new
        // state.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so the listener fires only on a real change.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            if (listener != null) {
                listener.onCheckedChanged(this);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public class CheckDrawable extends Drawable {

        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final TextBadgeDrawable glyph;
        public final RectF bounds = new RectF();
        public final float strokeWidth;
        public final float cornerRadius;
        public final int size;
        public final int inset;

        public CheckDrawable(Context context) {
            // The glyph is mutated so that `setTextColor` in `draw` does not change other
            // drawables loaded from the same glyph.
            glyph = (TextBadgeDrawable) GlyphDrawableLoader
                .loadGlyphDrawable(context, R.string.glyph_checkbox_check)
                .mutate();
            strokeWidth = context.getResources().getDimension(R.dimen.checkbox_stroke_width);
            cornerRadius = context.getResources().getDimension(R.dimen.checkbox_corner_radius);
            size = context.getResources().getDimensionPixelSize(R.dimen.checkbox_size);
            // Half the stroke width, truncated to an int, is kept free on each side so the stroke
            // stays inside the bounds. Example: a stroke of 3px gives an inset of 1 and an
            // intrinsic size of `size` plus 2.
            inset = (int) (strokeWidth / 2F);
        }

        @Override
        public void setAlpha(int alpha) {
            // ignore
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // ignore
        }

        @Deprecated
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(OperaThemeManager.checkboxColor(getContext(), isChecked(), isEnabled()));
            // A checked box is filled; an unchecked one is drawn only as an outline.
            paint.setStyle(isChecked() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            bounds.set(getBounds());
            bounds.inset(inset, inset);

            int savedCount = canvas.save();
            // For multi-line text the box is moved from the middle of the layout to the middle of
            // the first line. Example: first line bottom 40, no extra spacing and an intrinsic
            // height of 20 give `textHeight` 20 and an offset of 10; with a layout height of 120
            // the offset drops by 50 to -40 plus `textOffset`, which moves a box centered at 60 to
            // be centered at 20.
            if (drawableMode != CHECKBOX_MODE_END && getLineCount() > 1) {
                int textHeight = getLayout().getLineBottom(0) - Math.round(getLineSpacingExtra()) - getIntrinsicHeight();
                int offsetY = textHeight / 2 + textOffset;
                offsetY -= (getLayout().getHeight() - getIntrinsicHeight()) / 2;
                canvas.translate(0, offsetY);
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

            if (isChecked()) {
                glyph.setTextColor(OperaThemeManager.surfaceColor);
                // These offsets center the glyph inside the box.
                float glyphOffsetX = (getIntrinsicWidth() - glyph.getIntrinsicWidth()) / 2F;
                float glyphOffsetY = (getIntrinsicHeight() - glyph.getIntrinsicHeight()) / 2F;
                canvas.translate(glyphOffsetX, glyphOffsetY);
                glyph.draw(canvas);
            }
            // This undoes both the line offset and the glyph translation.
            canvas.restoreToCount(savedCount);
        }

        @Override
        public int getIntrinsicWidth() {
            return size + inset * 2;
        }

        @Override
        public int getIntrinsicHeight() {
            return size + inset * 2;
        }
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(CheckBox checkBox);
    }
}
