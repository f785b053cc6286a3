package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.opera.android.OperaThemeManager;

import java.util.Arrays;

/**
 * Tints the drawables of one view with a color state list, following the view's drawable state.
 * A view may tint several drawables (slots), each tinted on its own. The static methods build the
 * color state lists of the theme.
 */
public class TintHelper {
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
    public static final int[] ACTIVATED_STATE_SET = {android.R.attr.state_activated};

    public final View view;
    public final TintState tintInfo = new TintState();
    /**
     * Per slot, the drawable last tinted and the color it got.
     */
    public final Drawable[] drawables;
    public final int[] appliedColors;

    public TintHelper(View view, int slots) {
        this.view = view;
        this.drawables = new Drawable[slots];
        this.appliedColors = new int[slots];
    }

    /**
     * Takes the tint list at index of the styled attributes, if there is one.
     */
    public void readAttributes(TypedArray attributes, int index) {
        ColorStateList tint = attributes.getColorStateList(index);
        tintInfo.original = tint;
        tintInfo.tintList = tint;
        updateColor();
    }

    public void setTintList(ColorStateList tint) {
        tintInfo.tintList = tint;
        updateColor();
        view.invalidate();
    }

    /**
     * Back to the tint of the view's attributes.
     */
    public void reset() {
        tintInfo.tintList = tintInfo.original;
        tintInfo.color = 0;
        updateColor();
        view.invalidate();
    }

    public void onDrawableStateChanged() {
        if (updateColor()) {
            view.invalidate();
        }
    }

    public void onConfigurationChanged() {
        updateColor();
        view.invalidate();
    }

    public void applyTint(Drawable drawable) {
        applyTint(view.getDrawableState(), 0, drawable);
    }

    /**
     * Tints the drawable of the slot for the given state. Without a tint list, a filter this
     * helper set before is taken off.
     */
    public void applyTint(int[] state, int slot, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        ColorStateList tint = tintInfo.tintList;
        if (tint == null) {
            if (drawables[slot] != null) {
                drawables[slot].clearColorFilter();
                drawables[slot] = null;
            }
            return;
        }
        int color = tint.getColorForState(state, tint.getDefaultColor());
        if (drawable != drawables[slot] || color != appliedColors[slot]) {
            drawable.mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            drawables[slot] = drawable;
            appliedColors[slot] = color;
        }
    }

    /**
     * Answers whether the color for the view's current state changed.
     */
    public final boolean updateColor() {
        return tintInfo.updateColor(view.getDrawableState());
    }

    public static int getThemeAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        ColorStateList list = getThemeAttrColorStateList(context, attr);
        return list != null ? list.getDefaultColor() : 0;
    }

    public static int resolveColor(Context context, int attr) {
        return getThemeAttrColor(context, attr);
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The theme color with its alpha multiplied by the given fraction.
     */
    public static int getThemeAttrColorWithAlpha(Context context, int attr, float alpha) {
        int color = getThemeAttrColor(context, attr);
        return withAlpha(color, Math.round(Color.alpha(color) * alpha));
    }

    public static int getDisabledThemeAttrColor(Context context, int attr) {
        ColorStateList list = getThemeAttrColorStateList(context, attr);
        if (list != null && list.isStateful()) {
            return list.getColorForState(DISABLED_STATE_SET, list.getDefaultColor());
        }
        return getThemeAttrColorWithAlpha(context, attr, getDisabledAlpha(context));
    }

    /**
     * The theme's alpha for disabled views.
     */
    public static float getDisabledAlpha(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true)
                && value.type == TypedValue.TYPE_FLOAT) {
            return value.getFloat();
        }
        return 0.5f;
    }

    /**
     * Text colors for the current style: the light-style pair on a light theme, the dark-style
     * pair on a dark theme or in private mode.
     */
    public static ColorStateList textStateList(int lightEnabled, int lightDisabled, int darkEnabled, int darkDisabled) {
        boolean dark = OperaThemeManager.isDarkStyle();
        return new ColorStateList(new int[][] {DISABLED_STATE_SET, EMPTY_STATE_SET},
                new int[] {dark ? darkDisabled : lightDisabled, dark ? darkEnabled : lightEnabled});
    }

    /**
     * The highlight color while pressed or focused, the button color while selected, else none.
     */
    public static ColorStateList highlightStateList(int highlightColor, int selectedColor) {
        return new ColorStateList(
                new int[][] {PRESSED_STATE_SET, FOCUSED_STATE_SET, SELECTED_STATE_SET, EMPTY_STATE_SET},
                new int[] {highlightColor, highlightColor, selectedColor, Color.TRANSPARENT});
    }

    /**
     * The accent color while focused, activated or pressed, the plain color otherwise.
     */
    public static ColorStateList createTintList(int color, int accentColor) {
        return new ColorStateList(
                new int[][] {FOCUSED_STATE_SET, ACTIVATED_STATE_SET, PRESSED_STATE_SET, EMPTY_STATE_SET},
                new int[] {accentColor, accentColor, accentColor, color});
    }

    /**
     * The first color while checked, the second otherwise.
     */
    public static ColorStateList createColorStateList(int checkedColor, int color) {
        return new ColorStateList(new int[][] {CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[] {checkedColor, color});
    }

    static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (Math.max(0, Math.min(255, alpha)) << 24);
    }
}
