/*
 * Chooses a ViewHelper implementation by SDK level once in the static initializer and routes
 * transition-alpha and frame-setting calls through it. Overlay and window-info lookups instead
 * pick their helper on each call, split at API 18. TRANSLATION_ALPHA wraps the same get and set
 * for property animation.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

/**
 * Helper for accessing features in {@link View}.
 */
public class ViewUtils3 {

    public static ViewHelper IMPL;
    static {
        // Checked from newest to oldest so each device gets the highest matching helper: SDK 26
        // gets ViewUtilsApi23, SDK 20 gets ViewAlphaCompat and SDK 18 gets the base ViewHelper.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 29) {
            IMPL = new ViewTransitionUtils();
        } else if (version >= 23) {
            IMPL = new ViewUtilsApi23();
        } else if (version >= 22) {
            IMPL = new ViewUtilsApi22();
        } else if (version >= 21) {
            IMPL = new ViewUtilsApi21();
        } else if (version >= 19) {
            IMPL = new ViewAlphaCompat();
        } else {
            IMPL = new ViewHelper();
        }
    }

    /**
     * Gets the overlay for the view.
     */
    public static DrawableCallback getOverlay(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new ViewOverlayApi18(view);
        } else {
            return FallbackOverlayHelper.createFrom(view);
        }
    }

    /**
     * Property for the transition alpha of a view.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @Override
                public Float get(View view) {
                    return getTransitionAlpha(view);
                }

                @Override
                public void set(View view, Float alpha) {
                    // Writes go straight to IMPL, and reads use getTransitionAlpha, which also
                    // delegates to IMPL, so both sides use the helper chosen at class load.
                    IMPL.setTransitionAlpha(view, alpha);
                }
            };

    static {
        // Property for the clip bounds of a view; the instance is created but not kept.
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public void set(View view, Rect clipBounds) {
                ExternalAppChecker.setClipBounds(view, clipBounds);
            }

            @Override
            public Rect get(View view) {
                return ExternalAppChecker.getClipBounds(view);
            }
        };
    }

    public static WindowInfo getWindowInfo(View view) {
        // Below API 18 only the window token is kept; from API 18 on, the view itself is wrapped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new WindowInfoLegacy(view.getWindowToken());
        } else {
            return new WindowInfoApi18(view);
        }
    }

    public static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
    }
}
