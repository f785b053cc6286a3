/*
 * Builds a context that applies a Material theme overlay declared in a view's attributes or
 * default style, while keeping any theme the view sets itself on top of that overlay.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayUtil {

    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    public static Context createOverlayContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // No wrapping is needed when the context already uses the overlay theme or when no overlay
        // is declared (resource id 0).
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId) {
            return context;
        }
        if (resourceId == 0) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, resourceId);
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // The platform android:theme attribute is read first, and the library theme attribute is
        // the fallback when it is unset.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // Applied with force after the overlay, so attributes from the view's own theme
            // override those of the overlay.
            themedContext.getTheme().applyStyle(resourceId2, true);
        }
        return themedContext;
    }
}
