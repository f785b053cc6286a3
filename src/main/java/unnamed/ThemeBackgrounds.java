/*
 * Builds press-feedback backgrounds for views, choosing by API level: native ripples on Lollipop
 * and later, and a pressed-state oval on older releases. Colors come from
 * OperaThemeManager.buttonHighlightColors indexed by the ThemeVariant ordinal, so the enum order
 * DARK, LIGHT, ACCENT must match that array.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.Gravity;

import com.opera.android.OperaThemeManager;

public class ThemeBackgrounds {

    public enum ThemeVariant {
        DARK, LIGHT, ACCENT
    }

    /**
     * Radius of the bounded ripple, 20dp converted to pixels once at class load. Ovals used as
     * masks or highlights are twice this across.
     */
    public static final int rippleRadius = (int) AppUtils2.dpToPx(20.0f /* 20dp */);

    /**
     * The selectable-item background of the given (themed) context: the platform's pressed
     * highlight in that theme's colors.
     */
    public static Drawable create(Context themedContext) {
        TypedArray a = themedContext.obtainStyledAttributes(
                new int[]{android.R.attr.selectableItemBackground});
        // The TypedArray is recycled in finally, so it is released even if getDrawable throws.
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static boolean supportsRipple() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static Drawable createRippleDrawable(Context context, Drawable drawable,
                                                ThemeVariant variant) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 added RippleDrawable.setRadius, so here the ripple is limited directly and no
            // mask is needed.
            RippleDrawable rippleDrawable = new RippleDrawable(OperaThemeManager.buttonHighlightColors[variant.ordinal()], drawable, null);
            rippleDrawable.setRadius(rippleRadius);
            return rippleDrawable;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22 setRadius isn't available, so a centered oval mask of twice
            // rippleRadius limits the ripple to the same circle.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicWidth(rippleRadius * 2);
            shapeDrawable.setIntrinsicHeight(rippleRadius * 2);
            Drawable mask = new GravityDrawable(shapeDrawable, Gravity.CENTER);
            return new RippleDrawable(OperaThemeManager.buttonHighlightColors[variant.ordinal()], drawable, mask);
        } else {
            // Before Lollipop there is no ripple. A centered oval tinted from the color list is
            // shown only in the pressed state, and the state list draws nothing in other states.
            ColorStateList colors = OperaThemeManager.buttonHighlightColors[variant.ordinal()];
            ShapeDrawable shapeDrawable = new StatefulShapeDrawable(new OvalShape(), colors);
            shapeDrawable.setIntrinsicWidth(rippleRadius * 2);
            shapeDrawable.setIntrinsicHeight(rippleRadius * 2);
            Drawable ripple = new GravityDrawable(shapeDrawable, Gravity.CENTER);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, ripple);
            return stateListDrawable;
        }
    }

    public static void updateRippleColor(Context context, Drawable drawable,
                                         ThemeVariant variant) {
        // Only RippleDrawables are recolored, so a drawable from the pre-Lollipop branch keeps its
        // original colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (drawable instanceof RippleDrawable) {
                ((RippleDrawable) drawable).setColor(OperaThemeManager.buttonHighlightColors[variant.ordinal()]);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (drawable instanceof RippleDrawable) {
                ((RippleDrawable) drawable).setColor(OperaThemeManager.buttonHighlightColors[variant.ordinal()]);
            }
        }
    }
}
