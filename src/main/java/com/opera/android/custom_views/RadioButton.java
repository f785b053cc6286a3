/*
 * A checkable text view that draws its own circular indicator and acts as a radio button among its
 * sibling views: checking one unchecks every other RadioButton found under the same parent. The
 * checked flag holds the state. setChecked updates it, rebuilds the drawable state, notifies the
 * listener and clears siblings. onCreateDrawableState adds the checked, dark-theme and
 * private-mode states that styled resources read, while CheckDrawable reads the checked and
 * enabled state itself when it draws. A click runs through performClick and toggle, which can only
 * turn the button on.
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
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

public class RadioButton extends StylingTextView implements Checkable, OperaThemeManager.ThemeListener {

    /**
     * Extra drawable states merged in onCreateDrawableState; their lengths are also counted there
     * to size the state array.
     */
    public static final int[] checkedState = new int[]{android.R.attr.state_checked};
    public static final int[] darkThemeState2 = new int[]{R.attr.dark_theme};
    public static final int[] privateModeState2 = new int[]{R.attr.private_mode};

    public boolean checked;
    public Drawable checkDrawable;
    public OnCheckedChangeListener checkedChangeListener;

    public RadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkDrawable = new CheckDrawable(getContext());
        setClickable(true);
        setFocusable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RadioButton);
        // Attribute index 0 gives the initial checked state. No listener is set yet and the view
        // has no parent, so this only stores the flag and refreshes the drawable state.
        setChecked(a.getBoolean(0, false));
        boolean reverseDrawable = a.getBoolean(1, false);
        a.recycle();
        // Index 1 moves the indicator from the first (start) argument of setStartEndDrawables to
        // the second (end) one.
        setStartEndDrawables(reverseDrawable ? null : checkDrawable, reverseDrawable ? checkDrawable : null, true);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (checkDrawable != null) {
            // CheckDrawable picks its color from the checked and enabled state at draw time, so it
            // has to redraw whenever the view's state changes.
            checkDrawable.invalidateSelf();
        }
    }

    @Override
    public void onDarkThemeChanged(boolean darkTheme) {
        // do nothing
    }

    @Override
    public void onThemeRefresh() {
        // Theme and private mode feed onCreateDrawableState, so the state is rebuilt before the
        // redraw.
        refreshDrawableState();
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Counts the slots the extra states need before asking super for the array, since
        // mergeDrawableStates only fills room that was reserved. Example: checked in dark theme,
        // not in private mode, reserves 2 extra slots. The theme manager is skipped in the layout
        // editor.
        int extraSpace2 = 0;
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkTheme()) {
                extraSpace2 += darkThemeState2.length;
            }
            if (OperaThemeManager.privateMode) {
                extraSpace2 += privateModeState2.length;
            }
        }
        if (isChecked()) {
            extraSpace2 += checkedState.length;
        }
        final int[] drawableState = super.onCreateDrawableState(extraSpace + extraSpace2);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkTheme()) {
                mergeDrawableStates(drawableState, darkThemeState2);
            }
            if (OperaThemeManager.privateMode) {
                mergeDrawableStates(drawableState, privateModeState2);
            }
        }
        return drawableState;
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
        // Toggling before super.performClick lets click listeners see the new checked state.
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
        // The equality check stops the sibling walk from recursing: unchecking a sibling that is
        // already off returns at once, and turning one off never starts another walk.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (checkedChangeListener != null) {
                // The listener fires before siblings are cleared, so at that moment another
                // sibling may still be checked too.
                checkedChangeListener.onCheckedChanged(RadioButton.this);
            }
            if (checked && getParent() != null) {
                // Every RadioButton that ViewUtils.forEachViewOfType finds under the parent, other
                // than this one, is turned off, so at most one of them stays checked.
                ViewUtils.forEachViewOfType(((View) getParent()), RadioButton.class, radioButton -> {
                    if (radioButton != RadioButton.this) {
                        radioButton.setChecked(false);
                    }
                });
            }
        }
    }

    @Override
    public void toggle() {
        // Only turns the button on; clicking an already checked button leaves it checked.
        if (!isChecked()) {
            setChecked(true);
        }
    }

    /**
     * Indicator drawn as a ring, with a filled dot inside when the owning button is checked; it
     * reads the outer view's checked and enabled state directly.
     */
    public class CheckDrawable extends Drawable {
        public final float strokeWidth;
        public final int strokeInset;
        public final int size;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF bounds = new RectF();

        public CheckDrawable(Context context) {
            strokeWidth = context.getResources().getDimension(R.dimen.checkbox_stroke_width);
            size = context.getResources().getDimensionPixelSize(R.dimen.checkbox_size);
            // Half the stroke width, truncated to int, so the stroke drawn along the inset edge
            // stays inside the drawable's bounds.
            strokeInset = (int) (strokeWidth / 2);
        }

        public final void drawCircle(Canvas c, RectF bounds) {
            // The radius comes from the width alone, so the circle relies on square bounds, which
            // the equal intrinsic width and height give.
            float radius = bounds.width() / 2;
            c.drawCircle(bounds.left + radius, bounds.top + radius, radius, paint);
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(OperaThemeManager.checkboxColor(getContext(), isChecked(), isEnabled()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            bounds.set(getBounds());
            bounds.inset(strokeInset, strokeInset);
            drawCircle(canvas, bounds);

            if (isChecked()) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The dot is inset a further 2.5 stroke widths from the ring. Example: a 2 px
                // stroke insets the ring by 1 px and the dot by another 5 px on each side.
                float checkInset = strokeWidth * 2.5f;
                bounds.inset(checkInset, checkInset);
                drawCircle(canvas, bounds);
            }
        }

        @Override
        public int getIntrinsicWidth () {
            // The stroke inset is added on both sides; example: size 20 px with a 3 px stroke
            // gives inset 1 and a width of 22.
            return size + strokeInset * 2;
        }

        @Override
        public int getIntrinsicHeight () {
            return size + strokeInset * 2;
        }

        @Override
        public void setAlpha(int arg0) {
        }

        @Override
        public void setColorFilter(ColorFilter arg0) {
        }

        @Deprecated
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

    }

    public interface OnCheckedChangeListener {
        /**
         * Called from setChecked only when the checked value actually changes.
         */
        void onCheckedChanged(RadioButton btn);
    }
}
