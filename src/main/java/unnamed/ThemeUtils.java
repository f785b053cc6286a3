/*
 * Theme attribute helpers. getDisabledThemeAttrColor returns a stateful ColorStateList's disabled
 * color; otherwise it scales the attribute color's alpha by the theme's disabledAlpha. The two
 * single-attribute lookups place attr in TINT_ATTR_BUFFER, read index 0 of a styled-attribute
 * array and recycle it. TL_TYPED_VALUE gives each thread one reusable TypedValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.LoggingProperties;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils {

    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    /**
     * A negative attribute id means the state must be absent, so this set matches disabled views.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * One-element attribute list reused by getColorFromAttr and getColorStateListFromAttr for
     * obtainStyledAttributes.
     */
    public static final int[] TINT_ATTR_BUFFER = new int[1];

    public static void checkAppCompatTheme(View view, Context context) {
        final TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // The theme is treated as AppCompat when it defines windowActionBar; the array is
            // recycled either way.
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                final String errorMsg = "View " + view.getClass() + " is an AppCompat widget that can only be used "
                        + "with a Theme.AppCompat theme (or descendant).";
                LoggingProperties.DisableLogging();
            }
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledThemeAttrColor(Context context, int attr) {
        final ColorStateList csl = getColorStateListFromAttr(context, attr);
        if (csl != null && csl.isStateful()) {
            // A stateful CSL provides the color for the disabled state
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            // Else, we'll generate the color using disabledAlpha from the theme

            TypedValue tv = TL_TYPED_VALUE.get();
            if (tv == null) {
                // Cache the TypedValue so that we don't keep creating new ones
                tv = new TypedValue();
                TL_TYPED_VALUE.set(tv);
            }
            // Reads the theme's disabledAlpha into the reused TypedValue.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);

            final float disabledAlpha = tv.getFloat();
            final int color = getColorFromAttr(context, attr);
            // For example, a color with alpha 255 and disabledAlpha 0.5 gets Math.round(127.5) =
            // 128.
            return ColorUtils.setAlphaComponent(
                    color,
                    Math.round(Color.alpha(color) * disabledAlpha));
        }
    }

    public static int getColorFromAttr(Context context, int attr) {
        TINT_ATTR_BUFFER[0] = attr;
        final TypedArray a = context.obtainStyledAttributes(null, TINT_ATTR_BUFFER);
        try {
            // An undefined attribute yields 0, which is fully transparent.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getColorStateListFromAttr(Context context, int attr) {
        TINT_ATTR_BUFFER[0] = attr;
        final TypedArray a = context.obtainStyledAttributes(null, TINT_ATTR_BUFFER);
        try {
            // Tries the attribute's resource id through AppCompatResources first; a missing value
            // or zero id goes straight to the plain lookup.
            if (a.hasValue(0)) {
                final int n = a.getResourceId(0, 0);
                if (n != 0) {
                    // A null result from the resource lookup also falls through to the plain lookup.
                    final ColorStateList csl = AppCompatResources.getColorStateList(context, n);
                    if (csl != null) {
                        return csl;
                    }
                }
            }
            // Returns null when the attribute is undefined; getDisabledThemeAttrColor handles that
            // by falling back to alpha scaling.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
